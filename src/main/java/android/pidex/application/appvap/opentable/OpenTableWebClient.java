/*
 * Keeps every link inside the WebView and closes the owning activity's loading dialog once a page
 * has loaded.
 */
package android.pidex.application.appvap.opentable;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OpenTableWebClient extends WebViewClient {

	final OpenTableActivity activity;

	public OpenTableWebClient(OpenTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
