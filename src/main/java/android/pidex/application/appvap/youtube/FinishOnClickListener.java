/*
 * Dialog button listener that finishes the playlist activity when pressed, so dismissing an alert
 * built by showAlert also closes that screen.
 */
package android.pidex.application.appvap.youtube;

import android.content.DialogInterface;

class  FinishOnClickListener implements DialogInterface.OnClickListener{ 

    final YouTubeGetUserPlayListsActivity activity;

    FinishOnClickListener(YouTubeGetUserPlayListsActivity activity){
            this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
            this.activity.finish();
    }
}
