/*
 * Receives dialog button clicks for the video player activity; onClick takes no action for either
 * the dialog or the button index.
 */
package android.pidex.application.appvap.instagram;

import android.content.DialogInterface;

class VideoDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final InstagramVideoPlayerActivity activity;

    VideoDialogClickListener(InstagramVideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    public void onClick(DialogInterface dialog, int i) {
    }
}
