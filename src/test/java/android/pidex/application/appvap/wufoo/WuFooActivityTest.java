package android.pidex.application.appvap.wufoo;

import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WuFooActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		// The Wufoo tab takes its address from WufooWebURL. The Yelp tab uses WebURL. The test
		// expects this exact address and the title "Sign up".
		Tabs.load("wufoo", new JSONObject().put("TabScreenTitle", "Sign up").put("WufooWebURL", "https://club.wufoo.example/forms/join/"));
		WuFooActivity screen = Tabs.start(WuFooActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.WuFooWebView), "https://club.wufoo.example/forms/join/", "Sign up");
		WebTab.backFinishes(screen);
	}
}
