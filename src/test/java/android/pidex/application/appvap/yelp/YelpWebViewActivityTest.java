/*
 * Checks the Yelp tab screen: a tab config with a title and a web address is loaded, the screen is
 * started, and WebTab then checks its WebView against that address and title and checks the back
 * step.
 */
package android.pidex.application.appvap.yelp;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YelpWebViewActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		// The same address and title are expected by the WebTab check below, so changing one here
		// means changing it there too.
		Tabs.load("yelp", new JSONObject().put("TabScreenTitle", "Reviews").put("WebURL", "http://www.yelp.example/biz/harbour-cafe"));
		YelpWebViewActivity screen = Tabs.start(YelpWebViewActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.YelpWebView), "http://www.yelp.example/biz/harbour-cafe", "Reviews");
		WebTab.backFinishes(screen);
	}
}
