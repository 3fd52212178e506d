package android.pidex.application.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web view's full-screen video in the activity's video view, hiding the rest of the screen
 * while it plays.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	private final View activityNonVideoView;
	private final ViewGroup activityVideoView;
	private final View loadingView;
	private View videoView;
	private CustomViewCallback videoViewCallback;

	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
			View loadingView, VideoEnabledWebView webView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Kept so onHideCustomView removes this same view and can call back the player.
		videoView = view;
		videoViewCallback = callback;
		// INVISIBLE keeps the page's layout in place while the video covers it.
		activityNonVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView;
	}

	@Override
	public void onHideCustomView() {
		// With no video shown, or on a second call, this does nothing.
		if (videoView == null) {
			return;
		}
		activityVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.removeView(videoView);
		activityNonVideoView.setVisibility(View.VISIBLE);
		// Both fields are cleared after the callback, so onBackPressed returns false until the
		// next video is shown.
		videoViewCallback.onCustomViewHidden();
		videoView = null;
		videoViewCallback = null;
	}

	/* Leaves full screen when a video plays there; returns whether the back press was used */
	public boolean onBackPressed() {
		if (videoView == null) {
			return false;
		}
		onHideCustomView();
		return true;
	}
}
