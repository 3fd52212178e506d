/*
 * Opens the video player from the picture on the post detail screen. It passes the detail's video
 * URL and screen title as the "videoURL" and "screenTitle" extras; DetailLoadTask sets both before
 * it attaches this listener.
 */
package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class VideoLinkClickListener implements View.OnClickListener {
	final DetailLoadTask loader;

	VideoLinkClickListener(DetailLoadTask detailFeedLoadTask) {
		this.loader = detailFeedLoadTask;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.detail.parentActivity, FacebookVideoPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("videoURL", loader.detail.videoUrl);
		bundle.putString("screenTitle", loader.detail.screenTitle);
		intent.putExtras(bundle);
		loader.detail.startActivity(intent);
	}
}
