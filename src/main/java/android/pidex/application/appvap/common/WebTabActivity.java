package android.pidex.application.appvap.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab screen that shows one web page behind a wait dialog, as the web tabs do: the page that
 * pageUrl names for the tab whose index arrives in the "tabIndex" extra, titled "TabScreenTitle".
 */
public abstract class WebTabActivity extends Activity {

	protected Activity parentActivity;
	protected ProgressDialog progressDialog;
	protected WebView webView;
	private TextView titleView;
	private Button backButton;
	protected int tabIndex = 0;

	/* The address of the page for the tab's TabData */
	protected abstract String pageUrl(JSONObject tabData) throws JSONException;

	/* The push deep link that the home screen hands over with a push message, "" when none */
	protected String pushExtraUrl() {
		String extraUrl = getIntent().getStringExtra("PushExtraURL");
		return extraUrl == null ? "" : extraUrl;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage() {
		// parentActivity must be set before this runs, so onCreate calls loadPage last.
		progressDialog = new ProgressDialog(parentActivity);
		try {
			progressDialog.setMessage("Please Wait..");
			// The back key cancels the dialog, but a touch outside it does not.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// A missing or non-numeric extra throws here. Everything below is then skipped: no
			// back action, page or title, and the dialog stays until cancelled.
			tabIndex = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			JSONObject tabData = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Checked because the user may already have cancelled the dialog.
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
				}
			});
			webView.loadUrl(pageUrl(tabData));
			// Set after the load starts, so a missing TabScreenTitle leaves the page loading but
			// untitled.
			titleView.setText(tabData.getString("TabScreenTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storecontenttype);
		backButton = (Button) findViewById(R.id.btnBack);
		// Inside the tab home the tab bar navigates, so back is hidden; dialogs use the host
		if (getParent() != null) {
			parentActivity = getParent();
			// An exact class match, so subclasses of AppMainTabActivity keep the back button.
			if (getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		} else {
			parentActivity = this;
		}
		// Any application_type other than "tabview" shows the home image on back.
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		titleView = (TextView) findViewById(R.id.screenTitle);
		webView = (WebView) findViewById(R.id.WebViewStore);
		// A scale of 1 with overview mode and a wide viewport fits the whole page width on screen.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		loadPage();
	}

	@Override
	protected void onDestroy() {
		try {
			// Loading a blank page stops the page's scripts and media before the activity goes.
			webView.loadUrl("about:blank");
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
