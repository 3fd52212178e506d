/*
 * Starts the activity's videoView once the media player reports the source as prepared, so
 * playback begins only after preparation finishes.
 */
package android.pidex.application.appvap.instagram;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final InstagramVideoPlayerActivity activity;

    VideoPreparedListener(InstagramVideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
