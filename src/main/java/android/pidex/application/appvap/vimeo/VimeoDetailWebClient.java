/*
 * Web client for the Vimeo detail screen: when a page finishes loading it closes the detail
 * activity's progress dialog and logs the event, and it leaves link handling to the default
 * WebViewClient.
 */
package android.pidex.application.appvap.vimeo;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VimeoDetailWebClient extends WebViewClient {
    final VimeoItemDetailActivity detailActivity;

    VimeoDetailWebClient(VimeoItemDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The dialog may be null or already closed, for instance when a second page finishes; both
        // checks keep dismiss from running then.
        if (detailActivity.progressDialog != null
                && detailActivity.progressDialog.isShowing()) {
            detailActivity.progressDialog.dismiss();
        }
        Log.d("MYAPP", "Page loaded");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
