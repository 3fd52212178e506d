/*
 * WebViewClient that closes YelpWebViewActivity's progress dialog when a page finishes. The null
 * and isShowing checks make repeated calls from later navigations harmless.
 */
package android.pidex.application.appvap.yelp;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class YelpPageClient extends WebViewClient {
    final YelpWebViewActivity activity;

    YelpPageClient(YelpWebViewActivity activity) {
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
