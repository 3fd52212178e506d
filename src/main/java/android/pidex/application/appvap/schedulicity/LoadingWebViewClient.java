/*
 * WebView client that dismisses the owning activity's progress dialog when a page finishes
 * loading, if the dialog exists and is showing, and then logs the load.
 */
package android.pidex.application.appvap.schedulicity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient {
	final SchedulicityActivity activity;

	LoadingWebViewClient(SchedulicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Log.d("MYAPP", "Page loaded");
	}
}
