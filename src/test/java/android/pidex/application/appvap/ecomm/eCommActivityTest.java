/*
 * Robolectric tests for the e-commerce web tab, set up through Tabs.load and started through
 * Tabs.start. They cover three kinds of address. A PDF address is loaded behind a document-viewer
 * prefix. A plain shop page is loaded unchanged with the default user agent. A TripAdvisor address
 * is loaded unchanged, but with a user agent that names a Firefox version. A last test checks that
 * a tab without an address, and a screen built from an empty intent, leave no dialog behind.
 */
package android.pidex.application.appvap.ecomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class eCommActivityTest {

	@Test
	public void showsAPdfThroughTheDocumentViewer() throws Exception {
		// The extension is upper case, so the PDF check must not depend on letter case.
		Tabs.load("ecommerce", new JSONObject().put("TabScreenTitle", "Catalogue").put("ECommerceSiteURL", "http://shop.example/catalogue.PDF"));
		eCommActivity screen = Tabs.start(eCommActivity.class, 0).get();

		// The expected URL is the viewer prefix followed by the original address, not encoded, so
		// "catalogue.PDF" passes through exactly as configured.
		WebTab.loadsAndFinishes(screen, (WebView) screen.findViewById(R.id.WebViewStore),
				"http://docs.google.com/gview?embedded=true&url=http://shop.example/catalogue.PDF", "Catalogue");
		WebTab.backFinishes(screen);
	}

	@Test
	public void loadsAShopPageAsItIsAndATripAdvisorOneAsADesktopBrowser() throws Exception {
		Tabs.load("ecommerce", new JSONObject().put("TabScreenTitle", "Shop").put("ECommerceSiteURL", "http://shop.example/"));
		WebView web = Tabs.start(eCommActivity.class, 0).get().findViewById(R.id.WebViewStore);
		assertEquals("http://shop.example/", shadowOf(web).getLastLoadedUrl());
		// The default agent must not mention Firefox, so the later Firefox check shows a switch
		// made for that address and not a fixed setting.
		assertFalse(web.getSettings().getUserAgentString().contains("Firefox"));

		// For this address only the user agent changes; the loaded URL is still the configured
		// one, casing included.
		Tabs.load("ecommerce", new JSONObject().put("TabScreenTitle", "Shop").put("ECommerceSiteURL", "http://www.TripAdvisor.com/Hotel"));
		web = Tabs.start(eCommActivity.class, 0).get().findViewById(R.id.WebViewStore);
		assertEquals("http://www.TripAdvisor.com/Hotel", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getUserAgentString().contains("Firefox/36.0"));
	}

	@Test
	public void withoutATabOrItsAddressNoWaitDialogBlocksTheScreen() throws Exception {
		Tabs.load("ecommerce", new JSONObject().put("TabScreenTitle", "Shop"));
		// The returned controller is ignored; starting the screen with the address-less
		// configuration must simply not fail.
		Tabs.start(eCommActivity.class, 0);
		// A screen built from an empty intent, without the tab index that Tabs.start supplies,
		// must also start.
		Robolectric.buildActivity(eCommActivity.class, new Intent()).setup();
		// Null here means neither start left a dialog on record.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
