/*
 * Media player prepared listener that starts the activity's video view as soon as the media is
 * ready, so playback needs no user action.
 */
package android.pidex.application.appvap.rss.video;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final RSSVideoPlayerActivity activity;

    VideoPreparedListener(RSSVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }  
}
