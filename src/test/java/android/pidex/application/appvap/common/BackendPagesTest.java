/*
 * Starts each of four list screens on tab index 1 and checks that its web view loads the backend
 * page for its kind, and that the served page lists both of that kind's items. A final case passes
 * PushExtraURL and checks that it is appended to the address and narrows the page to the one item
 * it names.
 */
package android.pidex.application.appvap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pidex.application.appvap.activity.ZuzAppActivityListActivity;
import android.pidex.application.appvap.chat.ChatHomeViewActivity;
import android.pidex.application.appvap.coupons.CouponsMainListActivity;
import android.pidex.application.appvap.loyaltycards.LoyaltyCardsHomeViewActivity;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* Coupons, loyalty cards, activities and chat: the backend's page of this application's records */
@RunWith(RobolectricTestRunner.class)
public class BackendPagesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static JSONArray items(String prefix) throws Exception {
		// Two items per kind, for example "Coupon one" and "Coupon two". Only the second has Text,
		// which the push case looks for.
		return new JSONArray().put(new JSONObject().put("ItemID", "1").put("Title", prefix + " one"))
				.put(new JSONObject().put("ItemID", "2").put("Title", prefix + " two").put("Text", "details"));
	}

	private static WebView open(Class<? extends Activity> screen, String pushExtraUrl) {
		// tabIndex goes as a String extra, the way Tabs.start and the launcher pass it.
		Intent intent = new Intent().putExtra("tabIndex", "1");
		if (pushExtraUrl != null) {
			intent.putExtra("PushExtraURL", pushExtraUrl);
		}
		// setup takes the activity through create, start and resume, so its URL is already loaded
		// when the web view is returned.
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		return (WebView) activity.findViewById(R.id.WebViewStore);
	}

	@Test
	public void eachShowsItsRecordsAndAPushOpensTheItemThatItNames() throws Exception {
		Backend.start(folder.getRoot(), new JSONObject().put("Coupons", items("Coupon")).put("Loyalty", items("Card"))
				.put("Activities", items("Walk")).put("Chat", items("Message")));
		// The same tab 1, of type coupons, serves all four screens. The test therefore expects
		// each page name to come from the screen class, not from the tab's type.
		Tabs.load(new JSONArray().put(new JSONObject().put("TabID", "0").put("TabType", "html").put("TabData", "{}"))
				.put(new JSONObject().put("TabID", "1").put("TabType", "coupons").put("TabData", new JSONObject().put("TabScreenTitle", "Offers"))));
		Object[][] screens = { { CouponsMainListActivity.class, "coupons", "Coupon" }, { LoyaltyCardsHomeViewActivity.class, "loyalty", "Card" },
				{ ZuzAppActivityListActivity.class, "activities", "Walk" }, { ChatHomeViewActivity.class, "chat", "Message" } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			WebView web = open((Class<? extends Activity>) screen[0], null);
			String url = shadowOf(web).getLastLoadedUrl();
			// For example, the coupons screen must load Backend.PAGE followed by "coupons".
			assertEquals(Backend.PAGE + screen[1], url);
			String page = Backend.fetch(url);
			assertTrue(page, page.contains(screen[2] + " one") && page.contains(screen[2] + " two"));
		}

		// The extra is appended after the page name: "coupons" plus "&REFF_ID_6=2". The backend
		// answers with item 2 alone, using its title as the page title.
		WebView web = open(CouponsMainListActivity.class, "&REFF_ID_6=2");
		assertEquals(Backend.PAGE + "coupons&REFF_ID_6=2", shadowOf(web).getLastLoadedUrl());
		String page = Backend.fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page.contains("<title>Coupon two</title>") && page.contains("details"));
		assertFalse(page.contains("Coupon one"));
	}
}
