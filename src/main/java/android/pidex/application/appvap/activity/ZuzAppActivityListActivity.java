package android.pidex.application.appvap.activity;

import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.WebTabActivity;

import org.json.JSONObject;

/**
 * The application's activities: the backend's activities page for this application. A push deep link
 * opens the item that it names.
 */
public class ZuzAppActivityListActivity extends WebTabActivity {

	@Override
	protected String pageUrl(JSONObject tabData) {
		// pushExtraUrl gives "" without a deep link, so the plain activities page loads.
		return ContentLoader.pageUrl("activities", pushExtraUrl(), this);
	}
}
