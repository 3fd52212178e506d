/*
 * Builds the post screen from the header layout and the back button, with the title taken from the
 * intent. A progress dialog is shown at once. The WebView's chrome client moves full-screen video
 * into the video layout and hides the rest. The chrome and WebView clients both receive this
 * activity, and releaseWebView detaches and pauses the view.
 */
package android.pidex.application.appvap.tumblr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.customviews.VideoEnabledWebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows one post's page in a WebView that can play its video full screen.
 */
public class TumblrPostDetailActivity extends Activity {

	ProgressDialog progressDialog;
	TumblrPostDetailChromeClient chromeClient;
	private VideoEnabledWebView webView;

	/**
	 * Detaches and pauses the WebView so playback stops before the screen closes.
	 */
	public void releaseWebView() {
		// Any failure here is swallowed, including a null webView when this runs before onCreate.
		try {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.onPause();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tumblr_post_detail_layout);

		// Inside a tab host, the parent activity is used both for layout setup and for the
		// progress dialog.
		Activity hostActivity = getParent() != null ? getParent() : this;
		LayoutHelper.setupLayout(hostActivity, (RelativeLayout) findViewById(R.id.mainLayoutView));
		((Button) findViewById(R.id.btnBack)).setOnClickListener(new TumblrPostDetailClickListener(this));
		((TextView) findViewById(R.id.screenTitle)).setText(getIntent().getStringExtra("ScreenTitle"));

		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("Please Wait..");
		progressDialog.show();

		webView = (VideoEnabledWebView) findViewById(R.id.tumblrPostWebView);
		chromeClient = new TumblrPostDetailChromeClient(this, findViewById(R.id.nonVideoLayout),
				(ViewGroup) findViewById(R.id.videoLayout), new ProgressBar(this), webView);
		// The clients are attached before loadUrl, so the first page load already reports to them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new TumblrPostDetailWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("TumblrPostURL"));
	}
}
