/*
 * Checks the WuFoo form tab with the shared WebTab helpers: the configured address loads, the
 * title shows, and back finishes the screen. The second test starts the screen with missing,
 * non-numeric, out-of-range and negative tab indexes.
 */
package android.pidex.application.appvap.wufoo;

import static org.junit.Assert.assertFalse;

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
public class WuFooActivityTest {

	@Test
	public void loadsTheTabAddressUntilThePageHasFinished() throws Exception {
		Tabs.load("wufoo", new JSONObject().put("TabScreenTitle", "Sign up").put("WufooWebURL", "https://club.wufoo.example/forms/join/"));
		WuFooActivity screen = Tabs.start(WuFooActivity.class, 0).get();

		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.WuFooWebView), "https://club.wufoo.example/forms/join/", "Sign up");
		WebTab.backFinishes(screen);
	}

	@Test
	public void closesTheWaitDialogWhenItsTabCannotBeRead() throws Exception {
		Tabs.load("wufoo", new JSONObject().put("TabScreenTitle", "Sign up").put("WufooWebURL", "https://club.wufoo.example/forms/join/"));
		// The config holds one tab, so "5" is out of range. The index is passed as a string extra.
		for (Intent intent : new Intent[] { new Intent(), new Intent().putExtra("tabIndex", "x"),
				new Intent().putExtra("tabIndex", "5"), new Intent().putExtra("tabIndex", "-1") }) {
			Robolectric.buildActivity(WuFooActivity.class, intent).setup();
			// The wait dialog opened during setup must be closed even when the tab cannot be read.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
