package android.pidex.application.appvap.instagram;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, so the click only closes the dialog.
 */
class VideoDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final InstagramVideoPlayerActivity activity;

    VideoDialogClickListener(InstagramVideoPlayerActivity instagramvideoplayeractivity) {
        activity = instagramvideoplayeractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
