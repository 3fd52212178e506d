package android.pidex.application.appvap.loyaltycards;

import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.WebTabActivity;

import org.json.JSONObject;

/**
 * The application's loyalty cards. The backend's loyalty page for this application; a push deep link opens the item that it names.
 */
public class LoyaltyCardsHomeViewActivity extends WebTabActivity {

	@Override
	protected String pageUrl(JSONObject tabData) {
		// tabData is not read. The page depends only on the "loyalty" key and the push extra.
		return ContentLoader.pageUrl("loyalty", pushExtraUrl(), this);
	}
}
