/*
 * Robolectric tests of the venue list and detail screens. The first test writes foursquare.json
 * with three venues to a temporary folder, starts ReplacementServer on it, and sets the device
 * location in the static AppState fields before starting tab 0. It then checks which venues are
 * listed and in what order, the detail rows built for one venue, and the call and website actions.
 * The second test clears the latitude and checks that the list gets no adapter and that a toast
 * explains why.
 */
package android.pidex.application.appvap.foursquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FourSquareVenueListViewActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Polls against a 20-second deadline, sleeping 20 ms and then idling the main looper each
		// round.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/* The texts of a view and all visible views inside it, one per line */
	private static String texts(View view) {
		// An invisible view contributes nothing, and neither do its children, since the recursion
		// stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// A TextView, buttons and edit fields included, contributes its text and a newline.
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		// A visible group contributes its children's texts in child order; any other visible view
		// contributes "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static JSONObject venue(String id, String name, double lat, double lng) throws Exception {
		// Only the id, the name and the coordinates; the cafe adds its other fields below.
		return new JSONObject().put("id", id).put("name", name).put("location", new JSONObject().put("lat", lat).put("lng", lng));
	}

	@Test
	public void listsTheVenuesNearTheDeviceAndOpensOneAndItsWebsite() throws Exception {
		JSONObject cafe = venue("v1", "Harbour Cafe", 51.5010, -0.1200).put("description", "Coffee by the water")
				.put("contact", new JSONObject().put("phone", "02079460000").put("twitter", "harbourcafe"))
				.put("categories", new JSONArray().put(new JSONObject().put("name", "Café")).put(new JSONObject().put("name", "Bakery")))
				.put("url", "www.harbourcafe.example").put("photo", "cafe.png");
		cafe.getJSONObject("location").put("address", "1 Quay Street");
		// Seen from the device at 51.5, -0.12: Quay Books is 0.0001° north (about 11 m), the cafe
		// 0.001° (about 110 m) and the museum 0.2° (about 22 km).
		JSONArray venues = new JSONArray().put(venue("v2", "Hill Museum", 51.7000, -0.1200)).put(cafe)
				.put(venue("v3", "Quay Books", 51.5001, -0.1200));
		Files.write(new File(folder.getRoot(), "foursquare.json").toPath(),
				new JSONObject().put("venues", venues).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());

		AppState.latitude = "51.5";
		AppState.longitude = "-0.12";
		Tabs.load("foursquare", new JSONObject().put("TabScreenTitle", "Near you"));
		FourSquareVenueListViewActivity list = Tabs.start(FourSquareVenueListViewActivity.class, 0).get();
		waitFor(() -> list.venueList.getAdapter() != null);
		// Only two venues are listed, with the museum left out, and the nearer Quay Books comes
		// first, the reverse of their order in the file.
		assertEquals(2, list.venueList.getAdapter().getCount());
		assertEquals("Quay Books", list.venueList.getAdapter().getItem(0));
		assertEquals("Harbour Cafe", list.venueList.getAdapter().getItem(1));

		list.venueList.performItemClick(null, 1, 1);
		FourSquareVenueDetailViewActivity detail = Robolectric.buildActivity(FourSquareVenueDetailViewActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		LinearLayout rows = detail.findViewById(R.id.innerView);
		// Detail rows are added after a load, so the test waits for the first child.
		waitFor(() -> rows.getChildCount() > 0);
		// Each label and its value are separate text views; the two categories are joined with ",
		// ", and nothing follows the Website label.
		assertEquals("Harbour Cafe\nCoffee by the water\nPhone: \n02079460000\nTwitter: \nharbourcafe\n"
				+ "Address: \n1 Quay Street\nCategory: \nCafé, Bakery\nWebsite: \n", texts(rows));

		// Rows are found by their tags; CALL starts a tel: intent with the phone number.
		rows.findViewWithTag("CALL").performClick();
		assertEquals("tel:02079460000", shadowOf(detail).getNextStartedActivity().getDataString());
		rows.findViewWithTag("LINK").performClick();
		Intent website = shadowOf(detail).getNextStartedActivity();
		WebView web = Robolectric.buildActivity(FourSquareWebViewActivity.class, website).setup().get().findViewById(R.id.foursquareWebView);
		assertEquals("http://www.harbourcafe.example", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void searchesNothingWithoutTheDeviceLocation() throws Exception {
		// Longitude keeps whatever value it already had; an empty latitude alone brings the toast.
		AppState.latitude = "";
		Tabs.load("foursquare", new JSONObject().put("TabScreenTitle", "Near you"));
		FourSquareVenueListViewActivity list = Tabs.start(FourSquareVenueListViewActivity.class, 0).get();

		assertEquals("Your location is not available.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, list.venueList.getAdapter());
	}
}
