package android.pidex.application.appvap.common;

import android.app.Activity;
import android.content.Intent;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.TabEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a tab's screen as the launcher does: the tab list in AppState, read from a JSON array like
 * assets/appString.txt, and an Intent with the String extra tabIndex.
 */
public class Tabs {

	/* Makes the tab list hold one tab of the given type and TabData, at index 0 */
	public static void load(String type, JSONObject tabData) throws Exception {
		load(new JSONArray().put(new JSONObject().put("TabID", "0").put("TabType", type).put("TabData", tabData)));
	}

	public static void load(JSONArray tabs) throws Exception {
		// Clearing first makes each load replace the whole list. Positions restart at 0, and TabID
		// is stored as given but does not choose the position.
		AppState.getInstance().tabs.clear();
		for (int i = 0; i < tabs.length(); i++) {
			TabEntry entry = new TabEntry();
			entry.setTabId(tabs.getJSONObject(i).getString("TabID"));
			entry.setTabType(tabs.getJSONObject(i).getString("TabType"));
			entry.setTabData(tabs.getJSONObject(i).getString("TabData"));
			AppState.getInstance().tabs.add(entry);
		}
	}

	public static <T extends Activity> ActivityController<T> start(Class<T> screen, int tabIndex) {
		Intent intent = new Intent();
		// tabIndex goes as a String extra, as the launcher sends it.
		intent.putExtra("tabIndex", String.valueOf(tabIndex));
		// setup() runs create, start, resume and visible, so the screen's start-up work is done
		// when this returns.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/* Drops the image loads still running, so that none calls back into the next test's screens */
	public static void stopImageLoads() {
		// stop() is called only once the loader has been initialised. A test that never loaded an
		// image has nothing to stop.
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
		}
	}
}
