/*
 * WebViewClient that closes WuFooActivity's progress dialog when a page finishes. The null and
 * isShowing checks keep later navigations in the same view, which find the dialog already closed,
 * harmless.
 */
package android.pidex.application.appvap.wufoo;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WuFooPageClient extends WebViewClient {
    final WuFooActivity activity;

    WuFooPageClient(WuFooActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d("MYAPP", "Page loaded");
    }
}
