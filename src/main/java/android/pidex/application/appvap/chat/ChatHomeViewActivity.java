package android.pidex.application.appvap.chat;

import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.WebTabActivity;

import org.json.JSONObject;

/**
 * The application's chat: the backend's chat page for this application. A push deep link
 * opens the item that it names.
 */
public class ChatHomeViewActivity extends WebTabActivity {

	@Override
	protected String pageUrl(JSONObject tabData) {
		// Without a push deep link, pushExtraUrl is "", so the plain chat page loads.
		return ContentLoader.pageUrl("chat", pushExtraUrl(), this);
	}
}
