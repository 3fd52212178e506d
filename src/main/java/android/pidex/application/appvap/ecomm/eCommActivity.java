/*
 * Displays a tab's store site inside a WebView. onCreate resolves the owning activity, sets up the
 * back button and configures the WebView for zoomed-out, zoomable viewing. It then calls
 * loadStoreContent, which reads the tab index, parses that tab's JSON from AppState and adjusts
 * "ECommerceSiteURL" for PDFs and for one host. It then shows a blocking progress dialog and loads
 * the page. ECommPageClient dismisses that dialog when loading finishes, reading the
 * package-visible progressDialog field.
 */
package android.pidex.application.appvap.ecomm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class eCommActivity extends Activity {

	private Button backButton;
	public static String storeUrl = "";
	public static String storeTitle = "";
	public static String storeLabel = "";

	private TextView titleView;
	private WebView webView;
	/**
	 * Package-private so that ECommPageClient can dismiss it. A new dialog is created on each
	 * loadStoreContent call.
	 */
	ProgressDialog progressDialog;
	int tabIndex = 0;
	Activity parentActivity;

	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadStoreContent() {

		// Built on parentActivity, so onCreate must set that field before calling this method.
		progressDialog = new ProgressDialog(parentActivity);
		try {
			
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing or non-numeric "tabIndex" throws into the catch before the dialog is
				// shown.
				tabIndex = Integer.parseInt(extras
						.getString("tabIndex"));
				if (tabIndex >= 0) {
					backButton.setOnClickListener(new ECommFinishListener(this));

					JSONObject storeObject = new JSONObject(AppState.getInstance().tabs
							.get(tabIndex).getTabData());
					// Example: a value ending in ".PDF" matches after lowercasing and becomes the
					// viewer prefix followed by the raw, unencoded URL.
					String url = storeObject.getString("ECommerceSiteURL");
					// PDFs are shown through the Google Docs viewer
					if (url.toLowerCase().endsWith(".pdf"))
					{
						url = "http://docs.google.com/gview?embedded=true&url=" + url;
					}
					
					// Any URL containing this host name, in any letter case, makes the WebView
					// report a desktop browser user agent.
					if(url.toLowerCase().contains("tripadvisor.com"))
					{
						webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:36.0) Gecko/20100101 Firefox/36.0");
					}						

					webView.getSettings().setJavaScriptEnabled(true);
					
					webView.setWebChromeClient(new WebChromeClient());
					// The dialog is not cancelable, so it is shown only once the page is loading.
					progressDialog.show();
					webView.loadUrl(url);
					// The client is attached after loadUrl is issued; its onPageFinished is what
					// closes the dialog shown above.
					webView.setWebViewClient(new ECommPageClient(this));

					titleView.setText(storeObject
							.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ex) {
			// An error before show() leaves no dialog on screen. An error after it, such as a
			// missing "TabScreenTitle", leaves the page loading, and the page client later closes
			// the dialog.
			ex.printStackTrace();
		}
	}

	private void finishIfExitRequested() {
		// Only the exact value "YES" finishes the activity, and finish() does not stop the rest of
		// onCreate from running.
		if (getIntent().getStringExtra("Exit") != null
				&& getIntent().getStringExtra("Exit").equals("YES"))
			this.finish();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.screenTitle);
		webView = (WebView) findViewById(R.id.WebViewStore);

		DeviceInfo.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		DeviceInfo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storecontenttype);
		backButton = (Button) findViewById(R.id.btnBack);

		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}

		if (!getResources().getString(R.string.application_type)
				.equals("tabview")) {

			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		}

		finishIfExitRequested();

		initViews();
		// These settings are applied before loadStoreContent so that they already hold for the
		// first page loaded.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		loadStoreContent();
	}
	
	@Override
	protected void onDestroy()
	{
		try
		{
			// Loading a blank page stops the store page. Any exception is ignored so that
			// super.onDestroy() still runs.
			this.webView.loadUrl("about:blank");
		}
		catch(Exception e)
		{
			
		}
		super.onDestroy();
	}
	
}
