/*
 * Robolectric tests for the donate tab screens. The @Before method loads the tab settings, and one
 * test reloads them without an address. Each test starts a screen through Tabs.start and checks
 * its title and the browser intent it sends. The button screen must start an ACTION_VIEW intent
 * with the configured address when clicked, and nothing when there is no address. The web screen
 * must load the address in its WebView and also start a browser intent for it.
 */
package android.pidex.application.appvap.donatepaypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.common.WebTab;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonatePaypalTest {

	/**
	 * The tests store this address under PaypalDonateButtonUrl and expect it back unchanged, both
	 * as the started intent's data and as the WebView's last loaded URL.
	 */
	static final String DONATE = "https://www.paypal.example/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=X1";

	@Before
	public void donateTab() throws Exception {
		// Runs before every test, so each test starts from this "donate" configuration; the second
		// test replaces it.
		Tabs.load("donate", new JSONObject().put("TabScreenTitle", "Support us").put("PaypalDonateButtonUrl", DONATE));
	}

	@Test
	public void donateButtonOpensTheAddressInTheBrowser() throws Exception {
		DonatePaypalWithButtonActivity screen = Tabs.start(DonatePaypalWithButtonActivity.class, 0).get();
		assertEquals("Support us", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());

		screen.findViewById(R.id.btnDonatePaypal).performClick();
		// getNextStartedActivity pops the earliest intent the screen started, so this is the one
		// the click sent.
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(DONATE, browser.getDataString());
		WebTab.backFinishes(screen);
	}

	@Test
	public void withoutAnAddressTheDonateButtonOpensNothing() throws Exception {
		// Same title but no PaypalDonateButtonUrl key, replacing the configuration loaded by
		// donateTab.
		Tabs.load("donate", new JSONObject().put("TabScreenTitle", "Support us"));
		DonatePaypalWithButtonActivity screen = Tabs.start(DonatePaypalWithButtonActivity.class, 0).get();
		screen.findViewById(R.id.btnDonatePaypal).performClick();
		// Null means the click started no activity at all.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void webScreenLoadsTheAddressAndHandsItToTheBrowser() throws Exception {
		DonatePaypalActivity screen = Tabs.start(DonatePaypalActivity.class, 0).get();
		WebView web = screen.findViewById(R.id.WebViewDonatePaypal);

		assertEquals(DONATE, shadowOf(web).getLastLoadedUrl());
		assertEquals("Support us", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		// The web screen starts the browser intent by itself, with no click.
		assertEquals(DONATE, shadowOf(screen).getNextStartedActivity().getDataString());
		// Robolectric's WebView loads no pages, so the page-finished callback is driven by hand;
		// the test only requires that it runs without throwing.
		shadowOf(web).getWebViewClient().onPageFinished(web, DONATE);
		WebTab.backFinishes(screen);
	}
}
