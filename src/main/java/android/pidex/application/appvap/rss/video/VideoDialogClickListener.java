/*
 * Dialog click listener that holds the RSSVideoPlayerActivity it serves; a click on any dialog
 * button runs no code of its own.
 */
package android.pidex.application.appvap.rss.video;

import android.content.DialogInterface;

class VideoDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	final RSSVideoPlayerActivity activity;

    VideoDialogClickListener(RSSVideoPlayerActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {}
	
}
