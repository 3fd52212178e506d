/*
 * Starts the contact screen on one contactus tab that has a phone number, an email and a street
 * address but no web address. It checks the title and the call button's label, the intent each
 * button starts, and that the visit button is hidden.
 */
package android.pidex.application.appvap.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsContentTypeTest {

	/**
	 * Clicks a button, takes the next activity the screen started from Robolectric's record,
	 * checks its action, and returns its data URI as a string.
	 */
	private static String tap(ContactUsContentType screen, int button, String action) {
		screen.findViewById(button).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void eachDetailOpensItsAppAndAMissingOneHasNoButton() throws Exception {
		Tabs.load("contactus", new JSONObject().put("TabScreenTitle", "Contact us").put("PhoneNumber", "+15550100")
				.put("EmailAddress", "info@lynx.example").put("LocationAddress", "1 Harbour Road"));
		ContactUsContentType screen = Tabs.start(ContactUsContentType.class, 0).get();
		assertEquals("Contact us", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		assertEquals("+15550100", ((TextView) screen.findViewById(R.id.btnCallUs)).getText().toString());

		// The dialler intent only proposes the number; it needs no call permission.
		assertEquals("tel:+15550100", tap(screen, R.id.btnCallUs, Intent.ACTION_DIAL));
		assertEquals("mailto:info@lynx.example", tap(screen, R.id.btnEmailUs, Intent.ACTION_SENDTO));
		// The address goes into a geo query with spaces percent-encoded: "1 Harbour Road" becomes
		// 1%20Harbour%20Road.
		assertEquals("geo:0,0?q=1%20Harbour%20Road", tap(screen, R.id.btnFindUs, Intent.ACTION_VIEW));
		// The TabData has no web address, so btnVisitUs is GONE rather than showing an empty
		// button.
		assertEquals(View.GONE, screen.findViewById(R.id.btnVisitUs).getVisibility());
	}
}
