package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook Android SDK's FacebookSdk: the members the app calls.
 */
public final class FacebookSdk {

	/* Nothing to set up: requests go straight to the Graph host */
	public static void sdkInitialize(Context context) {
	}
}
