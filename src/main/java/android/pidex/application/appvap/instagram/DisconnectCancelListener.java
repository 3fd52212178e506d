/*
 * Closes the disconnect prompt when No is pressed, leaving the token in place.
 */
package android.pidex.application.appvap.instagram;

import android.content.DialogInterface;

class DisconnectCancelListener implements DialogInterface.OnClickListener {
    final ConnectButtonListener parent;

    DisconnectCancelListener(ConnectButtonListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
