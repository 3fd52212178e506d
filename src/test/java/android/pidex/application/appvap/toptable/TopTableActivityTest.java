/*
 * Checks the toptable tab: with a TopTableWebURL it loads that address through the WebTab helpers,
 * and without one no wait dialog is left open.
 */
package android.pidex.application.appvap.toptable;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopTableActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		Tabs.load("toptable", new JSONObject().put("TabScreenTitle", "Book a table").put("TopTableWebURL", "http://www.toptable.example/restaurant/42"));
		TopTableActivity screen = Tabs.start(TopTableActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.TopTableWebView), "http://www.toptable.example/restaurant/42", "Book a table");
		WebTab.backFinishes(screen);
	}

	@Test
	public void withoutATabOrItsAddressNoWaitDialogBlocksTheScreen() throws Exception {
		Tabs.load("toptable", new JSONObject().put("TabScreenTitle", "Book a table"));
		// The configured tab has no TopTableWebURL, and the second screen is built from an empty
		// Intent, so it has no tab index at all.
		Tabs.start(TopTableActivity.class, 0);
		Robolectric.buildActivity(TopTableActivity.class, new Intent()).setup();
		// Null means neither of the two screens showed any dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
