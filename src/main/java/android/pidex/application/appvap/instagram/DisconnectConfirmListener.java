/*
 * On Yes, resets the access token and relabels the activity's button Connect.
 */
package android.pidex.application.appvap.instagram;

import android.content.DialogInterface;

class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    final ConnectButtonListener parent;

    DisconnectConfirmListener(ConnectButtonListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialog, int i) {
        // Reaches the activity through the owning button listener.
        parent.activity.instagramAuth.resetAccessToken();
        parent.activity.connectButton.setText("Connect");
    }
}
