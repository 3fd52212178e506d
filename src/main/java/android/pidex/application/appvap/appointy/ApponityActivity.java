package android.pidex.application.appvap.appointy;

import android.pidex.application.appvap.common.WebTabActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the Appointy booking page set as "AppointyWebURL" in the tab's TabData.
 */
public class ApponityActivity extends WebTabActivity {

	@Override
	protected String pageUrl(JSONObject tabData) throws JSONException {
		// getString throws when the key is missing; loadPage catches that and loads no page.
		return tabData.getString("AppointyWebURL");
	}
}
