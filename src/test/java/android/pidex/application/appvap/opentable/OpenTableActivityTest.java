/*
 * Checks the OpenTable web tab. It loads the site from the tab record under its title and keeps
 * followed links inside its WebView. Refresh reloads the tab's site, and Back steps through the
 * WebView history before it finishes the screen. WebTab holds the checks shared by web tabs.
 */
package android.pidex.application.appvap.opentable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenTableActivityTest {

	static final String SITE = "http://www.opentable.example/harbour-cafe";

	@Test
	public void loadsTheSiteRefreshesItAndWalksBackThroughThePages() throws Exception {
		Tabs.load("opentable", new JSONObject().put("TabScreenTitle", "Reserve").put("OpenTableSiteURL", SITE));
		OpenTableActivity screen = Tabs.start(OpenTableActivity.class, 0).get();
		// The WebView is the first child of the container layout.
		WebView web = (WebView) ((LinearLayout) screen.findViewById(R.id.lnrWebViewContainer)).getChildAt(0);
		WebTab.loadsAndFinishes(screen, web, SITE, "Reserve");

		// a link followed stays in the screen; refresh goes back to the tab's site
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SITE + "/book"));
		assertEquals(SITE + "/book", shadowOf(web).getLastLoadedUrl());
		screen.findViewById(R.id.refreshImageView).performClick();
		assertEquals(SITE, shadowOf(web).getLastLoadedUrl());

		// With two history entries, the first Back goes back in the WebView and is consumed. The
		// next Back finds no earlier page and finishes the screen.
		shadowOf(web).pushEntryToHistory(SITE);
		shadowOf(web).pushEntryToHistory(SITE + "/book");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backButtonFinishes() throws Exception {
		// The record has only the URL, with no title.
		Tabs.load("opentable", new JSONObject().put("OpenTableSiteURL", SITE));
		WebTab.backFinishes(Tabs.start(OpenTableActivity.class, 0).get());
	}
}
