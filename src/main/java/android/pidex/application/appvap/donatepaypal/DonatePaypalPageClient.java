/*
 * Dismisses the donate screen's progress dialog each time the WebView reports a page finished, and
 * logs a debug line.
 */
package android.pidex.application.appvap.donatepaypal;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Dismisses the donate screen's loading dialog once a page finishes.
 */
class DonatePaypalPageClient extends WebViewClient {

	final DonatePaypalActivity activity;

	DonatePaypalPageClient(DonatePaypalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The null check covers a page finishing before the activity has made its dialog.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();

		Log.d("MYAPP", "Page loaded");
	}
}
