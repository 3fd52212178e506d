/*
 * Robolectric tests for the Eventbrite list, detail and map screens. They run against
 * ReplacementServer, which serves files written to a temporary folder: event records, a logo and a
 * directions route. startServices writes these files, clears the static event cache, selects the
 * upcoming radio and loads the tab for organizer 4455, so every test starts from the same state.
 * The screens load in the background, so tests poll with waitFor, which idles the main looper
 * between checks. waitFor and row are public and static so the Eventful tests can reuse them.
 */
package android.pidex.application.appvap.eventbrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EventBriteTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Polls for up to ten seconds. Each round checks the condition, fails once the deadline has
	 * passed, runs pending main-looper tasks and sleeps 20 ms. The sleep sits in the loop's update
	 * part, so the first check happens without any delay.
	 */
	public static void waitFor(BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds the adapter's view for a position and reads its title. The list's count includes one
	 * row that is not an event, and the first event is at position 1.
	 */
	public static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_event_title)).getText().toString();
	}

	/**
	 * The url ends in the title's length, so "Night set" (9 characters) gives /e/9. The HTML
	 * description must appear on the detail screen as plain "Late jazz".
	 */
	private static JSONObject event(String organizer, String title, String start, String end) throws Exception {
		return new JSONObject().put("organizer_id", organizer).put("title", title).put("start_date", start).put("end_date", end)
				.put("description", "<p>Late <b>jazz</b></p>").put("url", "https://www.eventbrite.com/e/" + title.length());
	}

	/**
	 * Overwrites eventbrite.json with the given events; it is called again mid-test to change what
	 * the next refresh returns.
	 */
	private void records(JSONObject... events) throws Exception {
		Files.write(new File(folder.getRoot(), "eventbrite.json").toPath(), new JSONObject().put("events", new JSONArray(events)).toString().getBytes());
	}

	@Before
	public void startServices() throws Exception {
		// Only the first two events belong to organizer 4455, one upcoming and one past. Each
		// radio therefore shows one event plus the extra row, a count of 2. Only the upcoming
		// event has a logo and a venue with coordinates.
		records(event("4455", "Night set", "2099-05-04 19:30:00", "2099-05-04 22:00:00").put("logo", "set.png")
				.put("venue", new JSONObject().put("name", "Blue Note").put("city", "New York").put("latitude", 40.7306).put("longitude", -73.9991)),
				event("4455", "Old set", "2001-03-02 20:00:00", "2001-03-02 23:00:00"),
				event("9999", "Elsewhere", "2099-01-01 10:00:00", "2099-01-01 11:00:00"));
		// The logo is a real PNG taken from the app's drawables, so it decodes into a
		// BitmapDrawable.
		Files.write(new File(folder.getRoot(), "set.png").toPath(), Files.readAllBytes(new File("src/main/res/drawable/pin_green.png").toPath()));
		// A three-point route ending at the venue's coordinates; the map test expects these points
		// back in the route overlay.
		Files.write(new File(folder.getRoot(), "directions.json").toPath(), new JSONObject().put("routes", new JSONArray()
				.put(new JSONObject().put("path", new JSONArray("[[40.75,-73.99],[40.74,-73.995],[40.7306,-73.9991]]")))).toString().getBytes());
		ReplacementServer.start(folder.getRoot());
		// The cache and the radio choice are static, so both are reset before the tab is loaded.
		EventCache.eventLists.clear();
		EventBriteListActivity.selectedRadio = "radio1";
		Tabs.load("eventbrite", new JSONObject().put("OrganizerId", "4455").put("TabScreenTitle", "Shows"));
	}

	@Test
	public void listsUpcomingOrPastEventsAndRefreshes() throws Exception {
		EventBriteListActivity screen = Tabs.start(EventBriteListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.facebook_event_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("Shows", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		assertEquals("Night set", row(list, 1));

		// Switching to past events needs no wait; "Old set" is shown straight away.
		screen.findViewById(R.id.radio2).performClick();
		assertEquals("Old set", row(list, 1));

		// The records now hold one upcoming event, and refresh must fetch again instead of reusing
		// the cache. radio2 is still selected, so the past list has only the extra row, a count of
		// 1.
		records(event("4455", "New set", "2098-01-01 19:00:00", "2098-01-01 20:00:00"));
		screen.findViewById(R.id.refreshImageView).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		screen.findViewById(R.id.radio1).performClick();
		assertEquals("New set", row(list, 1));
	}

	@Test
	public void opensAnEventWithItsCalendarRegisterAndMapActions() throws Exception {
		EventBriteListActivity screen = Tabs.start(EventBriteListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.facebook_event_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Position 1 is the first event, "Night set".
		list.performItemClick(null, 1, 0);
		EventBriteDetailActivity detail = Robolectric.buildActivity(EventBriteDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();

		assertEquals("Night set", ((TextView) detail.findViewById(R.id._tv_event_detail_title)).getText().toString());
		assertEquals("Monday, May 04, 2099", ((TextView) detail.findViewById(R.id._tv_event_detail_date)).getText().toString());
		// start_date 19:30:00 is shown in 12-hour form as "07:30 PM".
		assertEquals("07:30 PM", ((TextView) detail.findViewById(R.id._tv_event_detail_time)).getText().toString());
		assertEquals("Late jazz", ((TextView) detail.findViewById(R.id._tv_event_detail_description)).getText().toString().trim());
		assertEquals("Blue Note, New York", ((TextView) detail.findViewById(R.id._tv_event_detail_location)).getText().toString());
		ImageView image = detail.findViewById(R.id.imgEventPic);
		// The loading bar hides once the logo load ends, so the drawable is checked only after
		// that.
		waitFor(() -> detail.loadingBar.getVisibility() == View.GONE);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);

		detail.findViewById(R.id.btnCalendar).performClick();
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		// to the second: the calendar fields are set on the current time, whose milliseconds stay
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-05-04 19:30:00").getTime() / 1000, calendar.getLongExtra("beginTime", 0) / 1000);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-05-04 22:00:00").getTime() / 1000, calendar.getLongExtra("endTime", 0) / 1000);

		detail.findViewById(R.id.btnRegister).performClick();
		// Register opens the event's url, /e/9 for the nine-letter title.
		assertEquals("https://www.eventbrite.com/e/9", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.btnShowMap).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(EventBriteMapActivity.class.getName(), map.getComponent().getClassName());
		// Coordinates reach the map screen as string extras, unchanged from the venue record.
		assertEquals("40.7306", map.getStringExtra("Latitude"));
		assertEquals("Blue Note, New York", map.getStringExtra("LocationAddress"));
	}

	/**
	 * Builds the map screen directly with the extras the detail screen sends.
	 */
	private EventBriteMapActivity startMap() {
		Intent intent = new Intent().putExtra("LocationAddress", "Blue Note, New York").putExtra("Latitude", "40.7306")
				.putExtra("Longitude", "-73.9991").putExtra("strTitle", "Night set");
		return Robolectric.buildActivity(EventBriteMapActivity.class, intent).setup().get();
	}

	/**
	 * Grants fine location, enables GPS and sets its last known location, which becomes the start
	 * of the route.
	 */
	private void deviceAt(double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void mapShowsThePlaceAndTheRouteFromTheDevice() throws Exception {
		EventBriteMapActivity map = startMap();
		MapView view = map.findViewById(R.id.addressmapview);
		// The first overlay holds the venue marker. Its latitude is in microdegrees: 40.7306 ×
		// 1,000,000 = 40730600.
		OverlayItem place = ((MarkerOverlay) view.getOverlays().get(0)).getItem(0);
		assertEquals("Blue Note, New York", place.getTitle());
		assertEquals(40730600, place.getPoint().getLatitudeE6());

		deviceAt(40.75, -73.99);
		map.findViewById(R.id.btnDisplayRoute).performClick();
		// Displaying the route adds overlays; the route is expected as the third, at index 2.
		waitFor(() -> view.getOverlays().size() == 3);
		RouteOverlay route = (RouteOverlay) view.getOverlays().get(2);
		assertEquals(3, route.points.size());
		// The first point of directions.json, 40.75, becomes 40750000; the last longitude,
		// -73.9991, becomes -73999100.
		assertEquals(40750000, route.points.get(0).getLatitudeE6());
		assertEquals(-73999100, route.points.get(2).getLongitudeE6());
	}

	@Test
	public void mapTellsWhenThereIsNoRoute() throws Exception {
		EventBriteMapActivity map = startMap();
		// With the device at this position the route lookup gives no route. The screen reports
		// this in an alert once its progress dialog closes.
		deviceAt(51.5, -0.12);
		map.findViewById(R.id.btnDisplayRoute).performClick();
		waitFor(() -> !map.progressDialog.isShowing());
		assertEquals("Unable to find the route", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
