/*
 * WebView client for eCommActivity that hides the activity's loading dialog once a page finishes
 * loading.
 */
package android.pidex.application.appvap.ecomm;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ECommPageClient extends WebViewClient {

	final eCommActivity activity;

	ECommPageClient(eCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The null and isShowing checks skip the dismiss when the dialog was never created, never
		// shown or already closed by an earlier finished page.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();

		Log.d("MYAPP", "Page loaded");
	}
}
