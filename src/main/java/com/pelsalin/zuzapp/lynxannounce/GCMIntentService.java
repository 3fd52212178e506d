/*
 * Handles push messaging callbacks: each event is broadcast through AppState, and incoming or
 * deleted messages also raise a status-bar notification. Registration and unregistration are
 * forwarded to ContentLoader. showNotification parses the optional TabData JSON into a tab type, a
 * tab ID and a deep-link query fragment. It puts them as extras on the intent that opens the app
 * when the notification is tapped.
 */
package com.pelsalin.zuzapp.lynxannounce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainActivity;
import android.pidex.application.appvap.launcher.SplashActivity;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// Sender ID.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// Passes empty tab data, so the resulting notification opens the app with no deep link.
		String message = getString(R.string.gcm_deleted, total);
		AppState.sendBroadcastMessage(context, message);
		showNotification(context, message, "");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The text comes from the "alert" extra and the deep-link JSON from "TabData"; a missing
		// TabData yields null, which showNotification treats as having no deep link.
		String message = intent.getExtras().getString("alert");
		String tabData = intent.getExtras().getString("TabData");
		AppState.sendBroadcastMessage(context, message);
		showNotification(context, message, tabData);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		AppState.sendBroadcastMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// After broadcasting, the base class result decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	public void onError(Context context, String errorId) {
		AppState.sendBroadcastMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		AppState.sendBroadcastMessage(context,
				"Your device registered with GCM");
		// The server is told the ID saved by GCMRegistrar rather than the registrationId argument;
		// when none is saved yet, no server registration is sent.
		String oldRegId = GCMRegistrar.getRegistrationId(getApplicationContext());
		if (oldRegId != null && oldRegId.length() > 0) {
			ContentLoader.registerDevice(context, AppState.getDeviceId(context),
					oldRegId, "android");
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered");
		AppState.sendBroadcastMessage(context, getString(R.string.gcm_unregistered));
		ContentLoader.unregister(context, registrationId);
	}

	/**
	 * Shows a notification for a received push message; the optional tab data
	 * decides which tab and item the opened screen points to.
	 */
	private static void showNotification(Context context, String message,
			String tabdata) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, message,
				when);
		String title = context.getString(R.string.app_name);

		String extraDeepLinkURL = "";
		String tabType = "";
		String tabID = "";

		// Null or empty tab data skips parsing, leaving all three extras empty.
		if (tabdata != null && tabdata.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(tabdata);
				// TabID and the deep link are read only when TabType is present and non-empty.
				if (jsonObject.has("TabType")
						&& !jsonObject.getString("TabType").isEmpty()) {
					tabType = jsonObject.getString("TabType");

					if (jsonObject.has("TabID")
							&& !jsonObject.getString("TabID").isEmpty()) {
						tabID = jsonObject.getString("TabID");
					}

					// Store links nest: SCID is added only after CID, and ItemID only after SCID.
					// For example {"TabType":"Store","CID":"5","SCID":"9"} gives "&" + REFF_ID_4
					// text + "5" + "&" + REFF_ID_5 text + "9".
					if (tabType.equalsIgnoreCase("Store")) {
						if (jsonObject.has("CID")) {
							extraDeepLinkURL += "&"
									+ LayoutHelper
											.getResourceString(R.string.REFF_ID_4,
													context)
									+ jsonObject.getString("CID");

							if (jsonObject.has("SCID")) {
								extraDeepLinkURL += "&"
										+ LayoutHelper
												.getResourceString(R.string.REFF_ID_5,
														context)
										+ jsonObject.getString("SCID");

								if (jsonObject.has("ItemID")) {
									extraDeepLinkURL += "&"
											+ LayoutHelper
													.getResourceString(R.string.REFF_ID_6,
															context)
											+ jsonObject.getString("ItemID");
								}
							}
						}

					} else if (tabType.equalsIgnoreCase("Coupons")) {
						// The Coupons, Loyalty, Activities and Chat branches each append the same
						// single ItemID field, and only when it is non-empty.
						if (jsonObject.has("ItemID")
								&& !jsonObject.getString("ItemID").isEmpty()) {
							extraDeepLinkURL += "&"
									+ LayoutHelper.getResourceString(R.string.REFF_ID_6,
											context)
									+ jsonObject.getString("ItemID");
						}
					} else if (tabType.equalsIgnoreCase("Loyalty")) {
						if (jsonObject.has("ItemID")
								&& !jsonObject.getString("ItemID").isEmpty()) {
							extraDeepLinkURL += "&"
									+ LayoutHelper.getResourceString(R.string.REFF_ID_6,
											context)
									+ jsonObject.getString("ItemID");
						}
					} else if (tabType.equalsIgnoreCase("Activities")) {
						if (jsonObject.has("ItemID")
								&& !jsonObject.getString("ItemID").isEmpty()) {
							extraDeepLinkURL += "&"
									+ LayoutHelper.getResourceString(R.string.REFF_ID_6,
											context)
									+ jsonObject.getString("ItemID");
						}
					} else if (tabType.equalsIgnoreCase("Chat")) {
						if (jsonObject.has("ItemID")
								&& !jsonObject.getString("ItemID").isEmpty()) {
							extraDeepLinkURL += "&"
									+ LayoutHelper.getResourceString(R.string.REFF_ID_6,
											context)
									+ jsonObject.getString("ItemID");
						}
					}
				}
			} catch (Exception e) {
				// A parse failure keeps whatever was collected before it, so tabType may be set
				// while the deep link is partial.
				Log.e("GCMIntentService", e.getMessage().toString());
			}
		}

		Intent notificationIntent = null;

		// The tabview build opens AppMainActivity and marks it as coming from a push; other builds
		// go through SplashActivity.
		if (context.getResources().getString(R.string.application_type)
				.equalsIgnoreCase("tabview")) {
			notificationIntent = new Intent(context, AppMainActivity.class);
			notificationIntent.putExtra("isFromPushNotification", true);
		} else {
			notificationIntent = new Intent(context, SplashActivity.class);
		}
		notificationIntent.putExtra("FromPushMessage", true);
		notificationIntent.putExtra("PushExtraURL", extraDeepLinkURL);
		notificationIntent.putExtra("PushTabType", tabType);
		notificationIntent.putExtra("PushTabIndex", tabID);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
		// extras with this message's values.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, pendingIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Vibrate with the default pattern
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Using ID 0 each time makes a new notification replace the one already shown.
		notificationManager.notify(0, notification);

	}

}
