/*
 * Checks the tripadvisor tab: its web view's user agent carries the token checked below, it loads
 * the address from the tab's WebURL key under the tab title, and back closes the screen.
 */
package android.pidex.application.appvap.tripadvisor;

import static org.junit.Assert.assertTrue;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripAdvisorWebViewActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		// This tab reads its address from the plain WebURL key, not a tab-specific key as the
		// other web tabs in these tests do.
		Tabs.load("tripadvisor", new JSONObject().put("TabScreenTitle", "Our reviews").put("WebURL", "http://www.tripadvisor.example/Restaurant_Review-g1-d2"));
		TripAdvisorWebViewActivity screen = Tabs.start(TripAdvisorWebViewActivity.class, 0).get();

		WebView web = screen.findViewById(R.id.TripAdvisorWebView);
		assertTrue(web.getSettings().getUserAgentString().contains("Firefox/36.0"));
		WebTab.loadsAndFinishes(screen, web, "http://www.tripadvisor.example/Restaurant_Review-g1-d2", "Our reviews");
		WebTab.backFinishes(screen);
	}
}
