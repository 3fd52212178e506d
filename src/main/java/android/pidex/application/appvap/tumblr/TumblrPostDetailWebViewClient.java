/*
 * Web view client for the post detail screen that closes the activity's progress dialog once a
 * page finishes loading and otherwise keeps default link handling.
 */
package android.pidex.application.appvap.tumblr;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TumblrPostDetailWebViewClient extends WebViewClient {

	final TumblrPostDetailActivity activity;

	TumblrPostDetailWebViewClient(TumblrPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// Dismissed only while it is shown, so a missing or already closed dialog is left alone.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Log.d("MYAPP", "Page loaded");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Defers to the default, so link clicks follow the base WebViewClient behaviour.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
