/*
 * Closes the activity's loading dialog when the WebView reports a finished page; the isShowing
 * check means later finished pages only log.
 */
package android.pidex.application.appvap.urbanspoon;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrbanSpoonWebViewClient extends WebViewClient {
	final UrbanSpoonActivity   activity;
    UrbanSpoonWebViewClient(UrbanSpoonActivity   activity) {
		this.activity = activity;
	}
    
    @Override
    public void onPageFinished(WebView view, String url){
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
        	this.activity.progressDialog.dismiss();
        }
        Log.d("MYAPP","Page loaded");
    }
}
