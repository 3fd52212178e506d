package android.pidex.application.appvap.common;

import android.content.Context;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pelsalin.application.appvap.support.TabEntry;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the maker's backend: refreshes the tab list and registers the device for push
 * messages. Each call blocks on the network, so callers run it on a worker thread.
 */
public class ContentLoader {

	/* Asks the backend for the application's tab list when the stored version is not the backend's;
	 * the backend's list, else the stored content when there is any, becomes AppState's tab list */
	public static void update(String storedContent, Context context) {
		String content = storedContent;
		try {
			JSONObject request = request("content", context).put("VersionID",
					AppState.getStringPref(AppState.versionKeys[0], context));
			JSONObject answer = DeviceInfo.postJsonRequest(request.toString(), context);
			// Only "100" counts as success. Any other answer keeps the stored content and leaves
			// isReady as it was.
			if ("100".equals(answer.optString("MessageCode"))) {
				// A success answer without TabList keeps the stored content.
				if (answer.has("TabList")) {
					content = answer.getJSONArray("TabList").toString();
					AppState.setStringPref(AppState.appStringKey, content, context);
					AppState.setStringPref(AppState.versionKeys[0], answer.getString("VersionID"), context);
				}
				// Set on any "100" answer, with or without a new list.
				AppState.isReady = true;
			}
			// Null or empty content leaves AppState's tabs unchanged.
			if (content != null && content.length() > 0) {
				JSONArray list = new JSONArray(content);
				ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
				for (int i = 0; i < list.length(); i++) {
					TabEntry entry = new TabEntry();
					// Each entry needs TabID, TabType and TabData. A missing one throws before
					// tabs is assigned, so the old list stays.
					entry.setTabId(list.getJSONObject(i).getString("TabID"));
					entry.setTabType(list.getJSONObject(i).getString("TabType"));
					entry.setTabData(list.getJSONObject(i).getString("TabData"));
					tabs.add(entry);
				}
				AppState.getInstance().tabs = tabs;
			}
		} catch (JSONException e) {
			// JSON errors are only logged; the caller sees no failure.
			Log.e("ContentLoader", "" + e);
		}
	}

	public static void load(Context context) {
		update(AppState.getStringPref(AppState.appStringKey, context), context);
	}

	/* Sends the device id and push registration id, up to AppState.maxAttempts times; once the
	 * backend has them the device is marked registered on the server */
	public static void registerDevice(Context context, String deviceId, String registrationId, String platform) {
		try {
			JSONObject request = request("register", context).put("DeviceID", deviceId)
					.put("RegistrationID", registrationId).put("Platform", platform);
			// The same request is re-posted only while answers are not "100". After maxAttempts
			// misses, the server flag is left as it was.
			for (int attempt = 0; attempt < AppState.maxAttempts; attempt++) {
				if ("100".equals(DeviceInfo.postJsonRequest(request.toString(), context).optString("MessageCode"))) {
					GCMRegistrar.setRegisteredOnServer(context, true);
					return;
				}
			}
		} catch (JSONException e) {
			Log.e("ContentLoader", "" + e);
		}
	}

	public static void unregister(Context context, String registrationId) {
		try {
			JSONObject request = request("unregister", context).put("RegistrationID", registrationId);
			if ("100".equals(DeviceInfo.postJsonRequest(request.toString(), context).optString("MessageCode"))) {
				GCMRegistrar.setRegisteredOnServer(context, false);
			}
		} catch (JSONException e) {
			Log.e("ContentLoader", "" + e);
		}
	}

	/* The backend's page of the given kind (store, coupons, loyalty, activities, chat) for this
	 * application; a push deep link ("&" name=value parts) narrows it to the item that it names */
	public static String pageUrl(String method, String pushExtraUrl, Context context) {
		// The push deep link is appended as is, so it must begin with "&"; null adds nothing.
		return LayoutHelper.getResourceString(R.string.ZUZAPP_MOBILE_APP_URL, context)
				+ LayoutHelper.getResourceString(R.string.MOBILE_API_MANAGER, context) + "?"
				+ LayoutHelper.getResourceString(R.string.REFF_ID_1, context) + AppState.getApplicationId(context) + "&"
				+ LayoutHelper.getResourceString(R.string.REFF_ID_7, context) + method
				+ (pushExtraUrl == null ? "" : pushExtraUrl);
	}

	private static JSONObject request(String method, Context context) throws JSONException {
		// Every request carries Method and ApplicationID.
		return new JSONObject().put("Method", method).put("ApplicationID", AppState.getApplicationId(context));
	}
}
