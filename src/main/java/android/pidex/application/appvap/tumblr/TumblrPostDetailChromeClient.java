/*
 * Video-capable chrome client for the post detail screen, holding that activity so it is tied to
 * one screen.
 */
package android.pidex.application.appvap.tumblr;

import android.pidex.application.customviews.VideoEnabledWebChromeClient;
import android.pidex.application.customviews.VideoEnabledWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

class TumblrPostDetailChromeClient extends VideoEnabledWebChromeClient {

	final TumblrPostDetailActivity activity;

	TumblrPostDetailChromeClient(final TumblrPostDetailActivity activity, View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView,
			VideoEnabledWebView webView) {
		super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Returns at once without calling super, so page-load progress is neither shown nor passed
		// to the base class.
		return;
	}
}
