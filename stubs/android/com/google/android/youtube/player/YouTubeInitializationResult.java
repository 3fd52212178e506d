package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's initialization result. The stand-in player always
 * initializes, so this only names a failure.
 */
public enum YouTubeInitializationResult {
	SERVICE_MISSING;

	public boolean isUserRecoverableError() {
		// Always false; the library counts SERVICE_MISSING as user-recoverable.
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(toString()).create();
	}
}
