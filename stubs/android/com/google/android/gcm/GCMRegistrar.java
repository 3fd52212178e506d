package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the GCM client library's GCMRegistrar (gcm.jar, which no registry serves). The device
 * always has GCM; register plays the GCM service: it hands a new registration id to the app through
 * GCMBroadcastReceiver and the app's GCMIntentService. The ids and the registered-on-server mark are
 * kept in the app's preferences.
 */
public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	/**
	 * Never throws, unlike the library, which throws on a device or manifest without GCM support.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra("registration_id", "APA91" + UUID.randomUUID());
		context.sendBroadcast(intent);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString("regId", registrationId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
