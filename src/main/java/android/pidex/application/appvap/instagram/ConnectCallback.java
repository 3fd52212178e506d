/*
 * Login callback that saves the new token to preferences, switches the button to Disconnect and
 * restarts the activity; an error becomes a short toast.
 */
package android.pidex.application.appvap.instagram;

import android.widget.Toast;

import android.pelsalin.application.appvap.support.AppState;

class ConnectCallback implements LoginCallback {
	final InstagramMainActivity activity;

    ConnectCallback(InstagramMainActivity instagramMainActivity) {
		activity = instagramMainActivity;
	}

	public void onConnected() {
		AppState.setStringPref(
				"instaToken",
				activity.instagramAuth.getAccessToken(),
				activity.getApplicationContext());
		// Reads the token back from preferences so the shared AppState copy matches what was
		// stored.
		AppState.accessToken = AppState.getStringPref("instaToken",activity.getApplicationContext());
		activity.connectButton.setText("Disconnect");
		activity.restartActivity();
	}

	public void onError(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

	}

}
