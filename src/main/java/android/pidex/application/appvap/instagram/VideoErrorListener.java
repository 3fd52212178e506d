/*
 * Turns any media player error into an alert on the video player activity; returning true marks
 * the error handled, so the player does not also call its completion listener.
 */
package android.pidex.application.appvap.instagram;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final InstagramVideoPlayerActivity activity;

    VideoErrorListener(InstagramVideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.showAlert("Video", "This video can not be played. Invalid Format");
        return true;
    }
}
