/*
 * Routes messages posted to this handler back into InstagramAuth: an error message dismisses the
 * progress dialog and reports the failure picked by arg1, a fetch-user message starts
 * fetchUserInfo, and any other what value ends the login as connected.
 */
package android.pidex.application.appvap.instagram;

import android.os.Handler;
import android.os.Message;

class AuthHandler extends Handler {
    final InstagramAuth owner;

    AuthHandler(InstagramAuth instagramAuth) {
        owner = instagramAuth;
    }

    public void handleMessage(Message msg) {
        if (msg.what == InstagramAuth.MSG_ERROR) {
            owner.progressDialog.dismiss();
            // An arg1 other than 1 or 2 only dismisses the dialog, with no callback.
            if (msg.arg1 == 1) {
                owner.callback.onError("Failed to get access token");
            } else if (msg.arg1 == 2) {
                owner.callback.onError("Failed to get user information");
            }
        } else if (msg.what == InstagramAuth.MSG_FETCH_USER) {
            owner.fetchUserInfo();
        } else {
            owner.progressDialog.dismiss();
            owner.callback.onConnected();
        }
    }
}
