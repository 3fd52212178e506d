/*
 * Screen that shows one tab's web form in a WebView. onCreate inflates the layout, hides the back
 * button inside AppMainTabActivity, sets the WebView's zoom and viewport options and then calls
 * loadTabPage. loadTabPage reads the tab index from the launching intent, takes the URL and title
 * from that tab's JSON in AppState and loads the page. Its progress dialog is closed by
 * WuFooPageClient when the page finishes, or right away when nothing loads. onDestroy loads a
 * blank page.
 */
package android.pidex.application.appvap.wufoo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class WuFooActivity extends Activity {
	/**
	 * Owner of the progress dialog: the enclosing activity when this runs inside a parent,
	 * otherwise this activity itself.
	 */
	Activity parentActivity;
	private TextView titleView;
	
	private WebView webView;
	public static String lastUrl="";
	public static String lastTitle="";
	public static String lastTag="";
	ProgressDialog progressDialog;
private Button backButton;
	int currentTabIndex=0;

	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadTabPage() {
		progressDialog = new ProgressDialog(parentActivity);
		try {
			progressDialog.setMessage("Please Wait..");
			// Not cancelable here, so the dialog stays until onPageFinished, or is closed below
			// when the tab cannot be read and no page loads.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// tabIndex arrives as a string extra; a missing or non-numeric value makes
				// parseInt throw, and the catch closes the dialog.
				currentTabIndex = Integer.parseInt(bundle
						.getString("tabIndex"));
				// A negative index loads nothing and leaves the back button without a listener.
				if (currentTabIndex>=0){
					backButton.setOnClickListener(new WuFooBackListener(this));
					// An index past the end of tabs, tab data that is not a JSON object or a
					// missing WufooWebURL key throws before loading starts, and the catch closes
					// the dialog.
					JSONObject obj= new JSONObject(AppState.getInstance().tabs.get(currentTabIndex).getTabData());
					String url=obj.getString("WufooWebURL");
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.loadUrl(url);
					webView.setWebViewClient(new WuFooPageClient(this));
					// A missing TabScreenTitle throws after loadUrl, so the page still loads while
					// the catch closes the dialog early.
					titleView.setText(obj.getString("TabScreenTitle"));
					} else {
						progressDialog.dismiss();
					}
				} else {
					progressDialog.dismiss();
				}

		} catch (Exception e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
		

	}

	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set.
	 */
	private void bindViews() {
	titleView = (TextView) findViewById(R.id.screenTitle);

		webView = (WebView) findViewById(R.id.WuFooWebView);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wufoo_web_layout);
		// Looked up before bindViews because the parent checks below change its visibility and
		// background.
		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null) {
			parentActivity = getParent();
			// An exact class match, so a subclass of AppMainTabActivity keeps the button visible.
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}
		if(!getResources().getString(R.string.application_type).equals("tabview"))	{
			// View.setBackground requires API level 16.
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		bindViews();
					// Set before loadTabPage so the first load already uses these display
					// settings.
					webView.setInitialScale(1);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			loadTabPage();
		

		
	}

	@Override
	protected void onDestroy() {
		try
		{
		   // Any exception here, for example webView still being null, is ignored so
		   // super.onDestroy still runs.
		   webView.loadUrl("about:blank");
		}
		catch(Exception ew)
		{ }
		super.onDestroy();
	}

}
