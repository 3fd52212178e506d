/*
 * Handles the connect button: with a stored token it asks before disconnecting, and otherwise it
 * starts authorization.
 */
package android.pidex.application.appvap.instagram;

import android.app.AlertDialog;
import android.view.View;

class ConnectButtonListener implements View.OnClickListener {
    final InstagramMainActivity activity;

    ConnectButtonListener(InstagramMainActivity instagramMainActivity) {
        activity = instagramMainActivity;
    }

    public void onClick(View view) {
        if (activity.instagramAuth.hasAccessToken()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so the prompt closes only through Yes, which resets the token, or
            // No, which just cancels it.
            builder.setMessage("Disconnect from Instagram?").setCancelable(false).setPositiveButton("Yes", new DisconnectConfirmListener(this)).setNegativeButton("No", new DisconnectCancelListener(this));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        } else {
            activity.instagramAuth.authorize();
        }
    }
}
