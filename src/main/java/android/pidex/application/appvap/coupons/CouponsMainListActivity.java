package android.pidex.application.appvap.coupons;

import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.WebTabActivity;

import org.json.JSONObject;

/**
 * The application's coupons: the backend's coupons page for this application. A push deep link
 * opens the item that it names.
 */
public class CouponsMainListActivity extends WebTabActivity {

	@Override
	protected String pageUrl(JSONObject tabData) {
		// Without a push deep link, pushExtraUrl is "", so the plain coupons page loads.
		return ContentLoader.pageUrl("coupons", pushExtraUrl(), this);
	}
}
