package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBroadcastReceiver (declared in the manifest): hands each
 * GCM intent to the app's GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike the library's receiver, this takes no wake lock.
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
