/*
 * Starts the video view only once the media player reports it is prepared, so playback begins as
 * soon as loading finishes.
 */
package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FacebookVideoPlayerActivity activity;

	VideoPreparedListener(FacebookVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.videoView.start();
	}
}
