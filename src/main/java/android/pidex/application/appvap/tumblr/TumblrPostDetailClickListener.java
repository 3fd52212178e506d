package android.pidex.application.appvap.tumblr;

import android.view.View;

class TumblrPostDetailClickListener implements View.OnClickListener {

	final TumblrPostDetailActivity activity;

	TumblrPostDetailClickListener(TumblrPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The screen closes only when the chrome client exists and is not showing full-screen
		// video; otherwise the click only leaves the video.
		if (activity.chromeClient != null && !activity.chromeClient.onBackPressed()) {
			// The web view is released before finish so it stops working as the screen closes.
			activity.releaseWebView();
			activity.finish();
		}
	}

}
