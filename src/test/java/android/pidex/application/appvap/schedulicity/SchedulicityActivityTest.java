/*
 * Checks the schedulicity tab. Tabs.load gives it a title and a SchedulicityWebURL, and Tabs.start
 * opens its screen at tab index 0. The shared WebTab helpers then check that the web view loads
 * that address under that title and that back closes the screen.
 */
package android.pidex.application.appvap.schedulicity;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulicityActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		Tabs.load("schedulicity", new JSONObject().put("TabScreenTitle", "Appointments").put("SchedulicityWebURL", "https://www.schedulicity.example/scheduling/ABC123"));
		SchedulicityActivity screen = Tabs.start(SchedulicityActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.SchedulicityWebView), "https://www.schedulicity.example/scheduling/ABC123", "Appointments");
		WebTab.backFinishes(screen);
	}
}
