/*
 * Robolectric tests for the store tab screen, which waits for the app's backend state and then
 * loads a store page in its WebView. The backend helper writes a tab list and three store items
 * into a temporary folder and starts Backend on it. open() sets up the screen and polls until its
 * WebView has loaded a URL. The tests cover a page narrowed by a push intent's extra, the fallback
 * load when the backend never answers, and the trip from a store link to the item screen and back
 * to the tab home. AppState.isReady is a static field, so setUp clears it before each test.
 */
package android.pidex.application.appvap.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.common.Backend;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.appvap.rss.Feeds;
import android.widget.ImageView;
import android.widget.TabHost;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class eCommerceContentTypeTest {

	/**
	 * A fresh directory per test, holding the backend records and the tour.png picture.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The absolute address the store page is expected to use for the picture named tour.png in the
	 * backend records.
	 */
	private static final String PICTURE = "https://backend.lynxannounce.invalid/images/tour.png";

	@Before
	public void setUp() throws Exception {
		AppState.isReady = false;
		// Fallback configuration for tab 0. Its title shows only when the backend's tab list is
		// not used, as in the no-answer test.
		Tabs.load("store", new JSONObject().put("TabScreenTitle", "Bundled store"));
	}

	/**
	 * Builds one store record. CID and SCID are the category and subcategory that the push
	 * parameters REFF_ID_4 and REFF_ID_5 select on.
	 */
	private static JSONObject item(String id, String category, String subcategory, String title) throws Exception {
		return new JSONObject().put("ItemID", id).put("CID", category).put("SCID", subcategory).put("Title", title);
	}

	/* The backend's records: a tab list whose first tab is the store, and three store items */
	private void backend() throws Exception {
		// Writes the tour.png picture; the item screen later checks that its bitmap is 30 pixels
		// wide, the number given here.
		Feeds.image(folder.getRoot(), "tour.png", 30);
		// Tab 0 here has type store and title "Store", and that title replaces "Bundled store"
		// once the backend answers. Item 1 is the only one with a picture.
		Backend.start(folder.getRoot(), new JSONObject().put("VersionID", "3")
				.put("TabList", new JSONArray().put(new JSONObject().put("TabID", "0").put("TabType", "store")
						.put("TabData", new JSONObject().put("TabScreenTitle", "Store"))))
				.put("Store", new JSONArray().put(item("1", "1", "1", "Tour").put("Picture", "tour.png"))
						.put(item("2", "1", "2", "Cruise")).put(item("3", "2", "3", "Mug"))));
	}

	/**
	 * setup() alone does not guarantee the load has happened, because the screen first waits on
	 * the backend, so this polls for the WebView's first loaded URL.
	 */
	private static eCommerceContentType open(ActivityController<eCommerceContentType> controller) throws Exception {
		eCommerceContentType screen = controller.setup().get();
		Feeds.waitFor(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
		return screen;
	}

	@Test
	public void waitsForTheBackendThenLoadsTheStorePageThatAPushNames() throws Exception {
		backend();
		// tabIndex is passed as a string, and PushExtraURL is appended as given to the store page
		// address.
		Intent push = new Intent().putExtra("tabIndex", "0").putExtra("PushExtraURL", "&REFF_ID_4=1&REFF_ID_5=2");
		eCommerceContentType screen = open(Robolectric.buildActivity(eCommerceContentType.class, push));

		assertTrue(AppState.isReady);
		// REFF_ID_4=1 selects category 1 and REFF_ID_5=2 selects subcategory 2. Tour is in
		// subcategory 1 and Mug is in category 2, so only Cruise is listed.
		String url = Backend.PAGE + "store&REFF_ID_4=1&REFF_ID_5=2";
		WebTab.loadsAndFinishes(screen, screen.webView, url, "Store");
		String page = Backend.fetch(url);
		assertTrue(page.contains("Cruise"));
		assertFalse(page.contains("Tour") || page.contains("Mug"));
	}

	@Test
	public void opensTheStorePageAfterElevenTriesWhenTheBackendNeverAnswers() throws Exception {
		// The records start empty, then backend.json is deleted, so the backend has nothing to
		// answer with and the screen's tries run out.
		Backend.start(folder.getRoot(), new JSONObject());
		new java.io.File(folder.getRoot(), "backend.json").delete();
		// Started through Tabs.start, so the title falls back to "Bundled store" from setUp.
		eCommerceContentType screen = open(Tabs.start(eCommerceContentType.class, 0));

		// isReady stays false, yet after the tries the page still loads, with the fallback title.
		assertFalse(AppState.isReady);
		WebTab.loadsAndFinishes(screen, screen.webView, Backend.PAGE + "store", "Bundled store");
	}

	@Test
	public void anOpenedItemHandsBackToTheStoresTabOfTheTabHome() throws Exception {
		backend();
		AppMainTabActivity home = Robolectric.buildActivity(AppMainTabActivity.class).setup().get();
		TabHost tabHost = home.getTabHost();
		// The store tab is added second, at index 1, and made current; the screen is expected to
		// record that index as cartTabIndex.
		tabHost.addTab(tabHost.newTabSpec("tabNews").setIndicator("News").setContent(new Intent()));
		tabHost.addTab(tabHost.newTabSpec("tabStore").setIndicator("Store").setContent(new Intent()));
		tabHost.setCurrentTab(1);
		ActivityController<eCommerceContentType> controller = Robolectric.buildActivity(eCommerceContentType.class,
				new Intent().putExtra("tabIndex", "0"));
		// The home becomes the parent before setup, so the screen has it when it is created.
		shadowOf(controller.get()).setParent(home);
		eCommerceContentType screen = open(controller);
		assertEquals(1, AppState.getInstance().cartTabIndex);

		// The store page's link for the item with a picture; in the tab home, the home starts the item screen
		String itemUrl = Backend.PAGE + "store&REFF_ID_6=1";
		// The page links each item through the JavaScript interface's openItem call, passing the
		// item URL (REFF_ID_6 is the ItemID) and the absolute picture address.
		assertTrue(Backend.fetch(Backend.PAGE + "store").contains("MyAndroidFunction.openItem('" + itemUrl + "','" + PICTURE + "')"));
		// Calls openItem directly, as the page's JavaScript would.
		screen.openItem(itemUrl, PICTURE);
		Intent[] started = new Intent[1];
		// The start may only show up after later work runs, so the poll keeps the first intent it
		// finds in a one-element array, which lets the lambda assign it.
		Feeds.waitFor(() -> started[0] != null || (started[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(CustomViewNewActivity.class.getName(), started[0].getComponent().getClassName());

		CustomViewNewActivity item = Robolectric.buildActivity(CustomViewNewActivity.class, started[0]).setup().get();
		// A width of 30 shows the item screen fetched and decoded the picture written by
		// backend().
		assertEquals(30, ((BitmapDrawable) ((ImageView) item.findViewById(R.id.imgItem)).getDrawable()).getBitmap().getWidth());
		assertEquals(itemUrl, shadowOf(item.webView).getLastLoadedUrl());
		// An "ios:" link asks the page for its title and selected text, which it hands back here
		shadowOf(item.webView).getWebViewClient().shouldOverrideUrlLoading(item.webView, "ios:selection");
		assertEquals("javascript:var result = gettext(); MyAndroidFunction.returnResult(result)", shadowOf(item.webView).getLastLoadedUrl());
		WebTouchListener page = (WebTouchListener) shadowOf(item.webView).getJavascriptInterface("MyAndroidFunction");
		// The interface stores the title and result it receives in DeviceInfo's static fields.
		page.returnTitle("Tour");
		page.returnResult("two hours");
		assertEquals("Tour", DeviceInfo.currentTitle);
		assertEquals("two hours", DeviceInfo.currentText);

		// Back starts AppMainTabActivity with isFromShoppingCart set to the string "true", and
		// finishes the item screen.
		item.findViewById(R.id.btnBack).performClick();
		Intent back = shadowOf(item).getNextStartedActivity();
		assertEquals(AppMainTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("true", back.getStringExtra("isFromShoppingCart"));
		assertTrue(item.isFinishing());
	}
}
