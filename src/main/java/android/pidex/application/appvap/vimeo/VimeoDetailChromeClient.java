/*
 * Chrome client for the Vimeo detail screen. It hands the page's normal view, fullscreen video
 * container, loading view and web view to VideoEnabledWebChromeClient for video display, and keeps
 * the detail activity it belongs to.
 */
package android.pidex.application.appvap.vimeo;

import android.pidex.application.customviews.VideoEnabledWebChromeClient;
import android.pidex.application.customviews.VideoEnabledWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

class VimeoDetailChromeClient extends VideoEnabledWebChromeClient {
    final VimeoItemDetailActivity detailActivity;

    VimeoDetailChromeClient(VimeoItemDetailActivity detailActivity,
                            View activityNonVideoView, ViewGroup activityVideoView,
                            View loadingVideoView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingVideoView,
                webView);
        this.detailActivity = detailActivity;
    }

    /**
     * This method is left empty, so load progress changes nothing on screen. The detail activity's
     * progress dialog is closed by VimeoDetailWebClient when the page finishes.
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {
    }

}
