/*
 * Closes the activity's loading dialog after each finished page load, if it exists and is still
 * showing, then logs under the tag "MYAPP".
 */
package android.pidex.application.appvap.toptable;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TopTableWebViewClient extends WebViewClient {

	final TopTableActivity activity;
	
	TopTableWebViewClient(TopTableActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		Log.d("MYAPP", "Page loaded");
	}
}
