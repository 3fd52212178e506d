/*
 * Shows a PayPal donation page for one app tab. onCreate inflates the layout and picks the owning
 * activity, which is the tab host parent or this activity itself. It then hides or restyles the
 * back button and calls loadDonateContent. That method reads the tab index from the intent extras,
 * parses that tab's JSON from the shared AppState, and uses "PaypalDonateButtonUrl" in the
 * embedded WebView and in an external ACTION_VIEW intent. The back button closes the screen
 * through DonatePaypalFinishListener, and onDestroy blanks the WebView.
 */
package android.pidex.application.appvap.donatepaypal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class DonatePaypalActivity extends Activity {

	private Button backButton;
	public static String donateUrl = "";
	public static String donateTitle = "";
	public static String donateLabel = "";

	private TextView titleView;
	private WebView webView;
	ProgressDialog progressDialog;
	int tabIndex = 0;
	Activity parentActivity;

	/**
	 * Any failure is caught and printed, such as a missing or non-numeric "tabIndex", an index
	 * outside the tabs list, or an absent JSON key. Steps that already ran stay in effect, so a
	 * missing "TabScreenTitle" still leaves the URL loaded and the browser intent started.
	 */
	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadDonateContent() {
		// The dialog is built on parentActivity, so onCreate must assign that field before calling
		// this method.
		progressDialog = new ProgressDialog(parentActivity);

		try {

			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				tabIndex = Integer.parseInt(extras
						.getString("tabIndex"));
				// A negative index such as -1 skips everything: no back listener, no page and no
				// title.
				if (tabIndex >= 0) {
					backButton.setOnClickListener(new DonatePaypalFinishListener(
							this));

					JSONObject donateObject = new JSONObject(AppState.getInstance().tabs.get(
							tabIndex).getTabData());
					String url = donateObject.getString("PaypalDonateButtonUrl");

					webView.getSettings().setJavaScriptEnabled(true);

					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);

					// FORCE WEBVIEW
					webView.loadUrl(url);

					// FORCE BROWSER
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// This runs as well as the WebView load above, so the URL is also handed to
					// whichever app handles ACTION_VIEW for it.
					startActivity(intent);

					webView.setWebViewClient(new DonatePaypalPageClient(this));

					titleView.setText(donateObject
							.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void finishIfExitRequested() {
		// Only the exact string "YES" matches. finish() only schedules the close, so onCreate
		// still goes on to set up views and load content.
		if (getIntent().getStringExtra("Exit") != null
				&& getIntent().getStringExtra("Exit").equals("YES"))
			this.finish();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.screenTitle);
		webView = (WebView) findViewById(R.id.WebViewDonatePaypal);

		// Stores the screen size in the shared static DeviceInfo fields, overwriting values
		// another screen set.
		DeviceInfo.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		DeviceInfo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate_paypal_view);
		backButton = (Button) findViewById(R.id.btnBack);

		// Inside a tab host, getParent() returns the host. The back button is hidden only when the
		// host's class is exactly AppMainTabActivity, so a subclass keeps the button.
		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}

		// For any application type other than "tabview", the back button gets the home drawable.
		if (!getResources().getString(R.string.application_type)
				.equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		}

		finishIfExitRequested();

		initViews();
		// An initial scale of 1 together with overview mode and a wide viewport starts the page
		// zoomed out to fit the screen width.
		webView.setInitialScale(1);
		webView.getSettings().setBuiltInZoomControls(true);
		loadDonateContent();
	}

	@Override
	protected void onDestroy() {
		try {
			// Loading a blank page stops the donation page. Any exception is ignored so that
			// super.onDestroy() still runs.
			this.webView.loadUrl("about:blank");
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
