/*
 * Checks the urbanspoon tab: it loads its UrbanSpoonWebURL through the WebTab helpers. When
 * started at a tab index with no tab, it loads nothing yet keeps its wait dialog showing, and back
 * still closes the screen.
 */
package android.pidex.application.appvap.urbanspoon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UrbanSpoonActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		Tabs.load("urbanspoon", new JSONObject().put("TabScreenTitle", "Menu").put("UrbanSpoonWebURL", "http://www.urbanspoon.example/r/1/99/cafe"));
		UrbanSpoonActivity screen = Tabs.start(UrbanSpoonActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.UrbanSpoonWebView), "http://www.urbanspoon.example/r/1/99/cafe", "Menu");
		WebTab.backFinishes(screen);
	}

	@Test
	public void aTabIndexOutsideTheListLoadsNothingAndKeepsTheWaitDialogUp() throws Exception {
		Tabs.load("urbanspoon", new JSONObject().put("TabScreenTitle", "Menu").put("UrbanSpoonWebURL", "http://www.urbanspoon.example/"));
		// Index 3 lies outside the tab list that Tabs.load set up here.
		UrbanSpoonActivity screen = Tabs.start(UrbanSpoonActivity.class, 3).get();

		assertNull(shadowOf((WebView) screen.findViewById(R.id.UrbanSpoonWebView)).getLastLoadedUrl());
		// No address is loaded and the wait dialog stays up; back must still close the screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		WebTab.backFinishes(screen);
	}
}
