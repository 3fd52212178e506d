/*
 * Media player error listener that answers any playback error, whatever its codes, with a message
 * dialog on the activity.
 */
package android.pidex.application.appvap.rss.video;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final RSSVideoPlayerActivity activity;

    VideoErrorListener(RSSVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.showMessageDialog("Video", "This video can not be played. Invalid Format");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
