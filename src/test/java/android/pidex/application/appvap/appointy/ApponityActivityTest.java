/*
 * Loads one appointy tab whose TabData gives a title and a booking URL, and starts
 * ApponityActivity on it. The shared WebTab checks then confirm that the URL is loaded and the
 * title shown, that the wait dialog closes on page finish, and that the back button finishes the
 * screen.
 */
package android.pidex.application.appvap.appointy;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApponityActivityTest {

	@Test
	public void loadsTheBookingPageUntilItHasFinished() throws Exception {
		Tabs.load("appointy", new JSONObject().put("TabScreenTitle", "Book a visit").put("AppointyWebURL", "https://lynx.appointy.example/"));
		ApponityActivity screen = Tabs.start(ApponityActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.WebViewStore), "https://lynx.appointy.example/", "Book a visit");
		WebTab.backFinishes(screen);
	}
}
