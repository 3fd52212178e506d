/*
 * Shows an invalid-format alert when video playback fails; returning true marks the error as
 * handled, so the player does not call its completion listener.
 */
package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FacebookVideoPlayerActivity activity;

	VideoErrorListener(FacebookVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showAlert("Video", "This video can not be played. Invalid Format");
		return true;
	}
}
