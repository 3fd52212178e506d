/*
 * After each page finishes loading, dismisses the activity's progress dialog when it exists and is
 * showing, then logs under the tag "MYAPP".
 */
package android.pidex.application.appvap.tripadvisor;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TripAdvisorWebViewClient extends WebViewClient {

	final TripAdvisorWebViewActivity activity;
	
	TripAdvisorWebViewClient(TripAdvisorWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		Log.d("MYAPP", "Page loaded");
	}
}
