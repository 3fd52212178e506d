/*
 * Robolectric tests of AppMainActivity, the grid home screen. Each test writes a tab list to a
 * backend in the temporary folder through Homes, marks the app as launched before, builds the
 * activity and waits for the last tab's view. A tab's button has its tab index as view id, so
 * findViewById(i) reaches tab i, and a click starts that tab's screen with the index as a string
 * extra. The tests cover the buttons, the started Intents, analytics events, the banner ad and how
 * each grid layout sizes its rows.
 */
package android.pidex.application.appvap.launcher;

import android.pidex.application.appvap.common.Tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.pelsalin.zuzapp.lynxannounce.AppAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Launches with an empty Intent, so no push extras apply.
	 */
	private AppMainActivity home(JSONArray tabs) throws Exception {
		return home(tabs, new Intent());
	}

	private AppMainActivity home(JSONArray tabs, Intent intent) throws Exception {
		Homes.backend(folder.getRoot(), tabs);
		Homes.launchedBefore();
		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class, intent).setup().get();
		// Waiting for the last tab's view means the grid has been built from the backend's list.
		Homes.await(() -> home.findViewById(tabs.length() - 1) != null);
		return home;
	}

	@Test
	public void showsAButtonPerTabThatRecordsTheTapAndOpensTheTabAndAnAdThatSlidesInAndOut() throws Exception {
		JSONArray tabs = Homes.tabs("html:Welcome", "bannerad:Ad", "tipcalculator:Tips");
		tabs.getJSONObject(1).getJSONObject("TabData").put("AndroidAdUnitID", "unit-7");
		AppMainActivity home = home(tabs);

		assertEquals("Welcome", Homes.caption(home.findViewById(0)));
		ViewGroup icon = (ViewGroup) ((ViewGroup) home.findViewById(2)).getChildAt(0);
		assertNotNull(((ImageView) icon.getChildAt(0)).getDrawable());
		// The bannerad tab gets no button; it shows as the ad view instead.
		assertNull(home.findViewById(1));
		home.findViewById(2).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals("TipCalculatorActivity", Homes.screen(opened));
		// The tab index travels as a string extra, here "2".
		assertEquals("2", opened.getStringExtra("tabIndex"));
		// The tap appends an analytics event naming the tab's type and title.
		JSONArray events = AppAnalytics.jsonObjAnalytics.getJSONArray("data");
		JSONObject event = events.getJSONObject(events.length() - 1);
		assertEquals("tipcalculator", event.getString("TabType"));
		assertEquals("Tips", event.getString("TabTitle"));

		AdView ad = home.findViewById(89897788);
		// The ad view carries the ad unit id set in the bannerad tab's data.
		assertEquals("Ad unit-7", ad.getText().toString());
		// BlinkThread's messages: the ad slides out, then in again
		home.handler.dispatchMessage(Message.obtain(home.handler, View.GONE));
		// Each message starts a slide animation, and the new visibility is checked only after the
		// looper idles.
		assertTrue(ad.getAnimation() instanceof TranslateAnimation);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());
		home.handler.dispatchMessage(Message.obtain(home.handler, View.VISIBLE));
		assertTrue(ad.getAnimation() instanceof TranslateAnimation);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	/* The part of the view that shows in the window, empty where none does */
	private static Rect shown(View view) {
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) ? shown : new Rect();
	}

	@Test
	public void aPushForTheChatTabOpensTheChatOnItsItem() throws Exception {
		Intent push = new Intent().putExtra("FromPushMessage", true).putExtra("PushTabType", "Chat")
				.putExtra("PushExtraURL", "&REFF_ID_6=42");
		// A push naming the Chat tab type opens the chat screen without a tap, passing on the push
		// extra and the chat tab's index 1.
		AppMainActivity home = home(Homes.tabs("html:Home", "chat:Chat"), push);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals("ChatHomeViewActivity", Homes.screen(opened));
		assertEquals("&REFF_ID_6=42", opened.getStringExtra("PushExtraURL"));
		assertEquals("1", opened.getStringExtra("tabIndex"));
	}

	@Test
	public void eachGridLayoutOfTheApplicationTypeBuildsWithTheAdClearOfItsButtons() throws Exception {
		// The ad comes first, so the five html tabs are buttons 1 to 5.
		AppMainActivity home = home(Homes.tabs("bannerad:Ad", "html:A", "html:B", "html:C", "html:D", "html:E"));
		View ad = home.findViewById(89897788);
		// Both arrays are indexed by layout number 1 to 6; slot 0 stays 0.
		int[] rows = new int[7];
		int[] heights = new int[7];
		ViewGroup.MarginLayoutParams right = null;
		for (int layout = 1; layout <= 6; layout++) {
			if (layout > 1) {
				// Layout 1 is the one built at launch; each other layout is rebuilt on fresh
				// views.
				home.initViews();
				home.buildGrid(layout);
			}
			rows[layout] = home.gridContainer.getChildCount();
			shadowOf(Looper.getMainLooper()).idle();
			Rect adShown = shown(ad);
			// The ad must show whole, not clipped, and no button may overlap it.
			assertTrue(adShown.height() > 0 && adShown.height() == ad.getHeight());
			for (int id = 1; id <= 5; id++) {
				Rect tile = shown(home.gridContainer.findViewById(id));
				assertFalse(layout + ": " + tile + " under " + adShown, Rect.intersects(adShown, tile));
			}
			// The height given to the scroll area in this layout.
			heights[layout] = ((RelativeLayout.LayoutParams) home.sv.getLayoutParams()).height;
			if (layout == 3) {
				right = (ViewGroup.MarginLayoutParams) ((ViewGroup) home.gridContainer.getChildAt(0)).getChildAt(0)
						.getLayoutParams();
			}
		}
		// 320 px wide: four buttons a row, or one a row in the left and right layouts
		assertEquals("[0, 2, 5, 5, 2, 2, 2]", java.util.Arrays.toString(rows));
		// Layout 1 scrolls over the full screen height, layout 4 gets twice the height of layout
		// 6, and layouts 5 and 6 shrink in turn.
		assertEquals(home.screenHeight, heights[1]);
		assertEquals(2 * heights[6], heights[4]);
		assertTrue(heights[5] < heights[1] && heights[6] < heights[5]);
		// the right layout's buttons end one gap before the right edge
		assertEquals(home.screenWidth, right.leftMargin + right.width + right.topMargin);
	}

	@Test
	public void eachTabTypeOpensItsScreenAndTheStoreAndSmsTabsTheBrowserAndMessages() throws Exception {
		// One tab per SCREENS entry, written as type=ScreenName and titled by its index, plus a
		// store tab and an SMS tab that open other apps.
		String[] types = new String[Homes.SCREENS.length + 2];
		for (int i = 0; i < Homes.SCREENS.length; i++) {
			types[i] = Homes.SCREENS[i].split("=")[0] + ":" + i;
		}
		types[types.length - 2] = "squareup:Store";
		types[types.length - 1] = "sms:Text";
		JSONArray tabs = Homes.tabs(types);
		tabs.getJSONObject(types.length - 2).getJSONObject("TabData").put("StoreURL", "https://shop.invalid/lynx");
		tabs.getJSONObject(types.length - 1).getJSONObject("TabData").put("SMSNumber", "5550100");
		AppMainActivity home = home(tabs);

		for (int i = 0; i < Homes.SCREENS.length; i++) {
			home.findViewById(i).performClick();
			// Each button starts the screen named after the '=' of its entry.
			assertEquals(Homes.SCREENS[i].split("=")[1], Homes.screen(shadowOf(home).getNextStartedActivity()));
		}
		home.findViewById(types.length - 2).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		// The store tab opens its StoreURL as an ACTION_VIEW Intent.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://shop.invalid/lynx", store.getDataString());
		home.findViewById(types.length - 1).performClick();
		Intent sms = shadowOf(home).getNextStartedActivity();
		// The SMS tab opens a message with the number as address.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("5550100", sms.getStringExtra("address"));
	}
}
