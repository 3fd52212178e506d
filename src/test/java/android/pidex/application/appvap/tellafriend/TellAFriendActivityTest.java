/*
 * Checks the tell-a-friend tab: the screen shows a fixed share message, and its share button sends
 * that same text through a chooser.
 */
package android.pidex.application.appvap.tellafriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TellAFriendActivityTest {

	@Test
	public void sharesTheTemplateWithTheApplicationsName() throws Exception {
		Tabs.load("tellafriend", new JSONObject().put("TabScreenTitle", "Tell a friend"));
		TellAFriendActivity screen = Tabs.start(TellAFriendActivity.class, 0).get();
		// The expected text holds the application's name, not the tab title set just above.
		String message = "I would like to share Lynx Announce app with you.";
		assertEquals(message, ((TextView) screen.findViewById(R.id.txtShareMessage)).getText().toString());

		screen.findViewById(R.id.btnShare).performClick();

		// The button starts a chooser whose EXTRA_INTENT carries the real plain-text ACTION_SEND,
		// so the test unwraps it before checking the type and the text.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
