/*
 * Loads one html tab's settings through Tabs, starts HTMLContentType on tab 0, and checks the
 * title, the page data, the background colour and the back button.
 */
package android.pidex.application.appvap.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTMLContentTypeTest {

	@Test
	public void showsTheTabContentTitleAndBackground() throws Exception {
		// The content arrives entity-escaped once; the assertion below expects the page data to
		// end with it unescaped by exactly one level, so the inner &amp;amp; stays &amp;.
		Tabs.load("html", new JSONObject().put("TabScreenTitle", "About us")
				.put("TabScreenContent", "&lt;h1&gt;Hello &amp;amp; welcome&lt;/h1&gt;")
				.put("TabScreenBackgroundColor", "rgb(10, 20, 30)"));
		HTMLContentType screen = Tabs.start(HTMLContentType.class, 0).get();

		assertEquals("About us", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		WebView web = screen.findViewById(R.id.webView);
		String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.endsWith("<h1>Hello &amp; welcome</h1>"));
		// The rgb(...) text must give the same packed colour that Color.rgb builds from those
		// three components.
		assertEquals(Color.rgb(10, 20, 30), shadowOf(web).getBackgroundColor());
		// With no background image in the settings, the image view stays GONE.
		assertEquals(View.GONE, screen.findViewById(R.id.ShowBackgroundImage).getVisibility());

		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
