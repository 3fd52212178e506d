/*
 * Robolectric tests of the events list screen. Each test writes graph.json, holding two profiles
 * and a set of events, into a temporary folder and starts ReplacementServer on it. It then
 * configures tab 0 with Tabs.load and starts the list, waiting for its progress dialog to close.
 * The assertions cover which of the page's events are listed given EventBack and EventForward, the
 * split between the upcoming and past radio buttons, a refresh that picks up a rewritten file, and
 * the detail screen opened from a row.
 */
package android.pidex.application.appvap.facebookevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookEventsListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/* That many months from now, at that hour */
	private static Date at(int months, int hour) {
		// For example, at(1, 19) gives one month ahead at 19:00; only the minute is zeroed, so
		// seconds and milliseconds keep the current clock's values.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, months);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, 0);
		return cal.getTime();
	}

	/**
	 * start_time carries a numeric offset without a colon from the default time zone, such as
	 * +0100; the place name and city are what the list and detail screens show joined as "Lynx
	 * Cafe\nLeeds".
	 */
	private static JSONObject event(String id, String page, String name, Date start) throws Exception {
		return new JSONObject().put("id", id).put("page", page).put("name", name).put("description", "About " + name)
				.put("start_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(start))
				.put("place", new JSONObject().put("name", "Lynx Cafe").put("location", new JSONObject().put("city", "Leeds")));
	}

	private void serve(JSONArray events) throws Exception {
		// Profile 1001 is lynxcafe and 1002 is otherplace; an event belongs to the page named in
		// its "page" field, so lynxcafe owns events 1, 2, 3 and 5, and otherplace owns event 4 and
		// the second test's events.
		Files.write(new File(folder.getRoot(), "graph.json").toPath(), new JSONObject()
				.put("profiles", new JSONArray().put(new JSONObject().put("id", "1001").put("username", "lynxcafe"))
						.put(new JSONObject().put("id", "1002").put("username", "otherplace")))
				.put("events", events).toString().getBytes("UTF-8"));
		// Called again mid-test with the extended array, so the file is rewritten and the server
		// restarted before the refresh.
		ReplacementServer.start(folder.getRoot());
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds in all,
		// so results posted to the main thread get run; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private FacebookEventsListActivity start(String page, String back) throws Exception {
		// EventForward is fixed at "2": the first test's event three months ahead is left out,
		// while those one month either side are listed.
		Tabs.load("facebookevents", new JSONObject().put("UserName", page).put("EventBack", back)
				.put("EventForward", "2").put("TabScreenTitle", "What's on"));
		FacebookEventsListActivity screen = Tabs.start(FacebookEventsListActivity.class, 0).get();
		// The dialog closing marks the first load as done; callers read the list only after this
		// returns.
		waitFor(() -> !screen.progressDialog.isShowing());
		return screen;
	}

	@Test
	public void showsUpcomingAndPastEventsInTheWindowReloadsAndOpensOne() throws Exception {
		Date jazz = at(1, 19);
		JSONArray events = new JSONArray().put(event("1", "1001", "Jazz night", jazz).put("cover", "cover.png"))
				.put(event("2", "1001", "Quiz", at(-1, 20))).put(event("3", "1001", "Too far ahead", at(3, 19)))
				.put(event("4", "1002", "Elsewhere", at(1, 18)));
		// The app icon is copied in as cover.png so the server has an image to return for event
		// 1's cover, which the detail screen loads at the end.
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), new File(folder.getRoot(), "cover.png").toPath());
		serve(events);
		FacebookEventsListActivity screen = start("lynxcafe", "2");
		ListView list = screen.findViewById(R.id.facebook_event_list);
		assertEquals("What's on", text(screen.getWindow().getDecorView(), R.id.screenTitle));
		// Jazz night is the page's only upcoming event inside the window, yet the adapter reports
		// two rows, with the event at position 1.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Jazz night", text(row, R.id.tv_fb_event_name));
		assertEquals("Lynx Cafe\nLeeds", text(row, R.id.tv_fb_event_description));
		assertEquals(new SimpleDateFormat("d MMM yyyy").format(jazz), text(row, R.id.tv_fb_event_date) + " "
				+ text(row, R.id.tv_fb_event_month_name) + " " + text(row, R.id.tv_fb_event_year));
		// Event 1 starts at 19:00, which is shown in 12-hour form.
		assertEquals("07:00 PM", text(row, R.id.tv_fb_event_duration));

		// The past tab shows Quiz, one month back and so inside the two-month EventBack, at the
		// same position 1.
		screen.findViewById(R.id.radio2).performClick();
		assertEquals("Quiz", text(list.getAdapter().getView(1, null, list), R.id.tv_fb_event_name));

		// Brunch is a second past event, so once the refresh lands, the past tab, still selected,
		// must reach 3 rows: Quiz, Brunch and the extra row seen above.
		serve(events.put(event("5", "1001", "Brunch", at(-1, 11))));
		screen.findViewById(R.id.refreshImageView).performClick();
		// The null check keeps the condition from throwing if the list has no adapter while the
		// reload runs.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && !screen.progressDialog.isShowing());

		screen.findViewById(R.id.radio1).performClick();
		// Back on the upcoming tab, position 1 is Jazz night; the intent it starts is replayed
		// into a real detail activity.
		list.performItemClick(null, 1, 0);
		FacebookEventDetailActivity detail = Robolectric.buildActivity(FacebookEventDetailActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("Jazz night", text(detail.getWindow().getDecorView(), R.id._tv_event_detail_title));
		assertEquals(new SimpleDateFormat("EEEE, MMMM dd, yyyy").format(jazz), text(detail.getWindow().getDecorView(), R.id._tv_event_detail_date));
		assertEquals("07:00 PM", text(detail.getWindow().getDecorView(), R.id._tv_event_detail_time));
		assertEquals("Lynx Cafe\nLeeds", text(detail.getWindow().getDecorView(), R.id._tv_event_detail_location));
		ImageView picture = detail.findViewById(R.id.imgEventPic);
		// The picture counts as loaded once the image view holds a bitmap drawable and the loading
		// bar is gone.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && detail.loadingBar.getVisibility() == View.GONE);
	}

	/* An event dated today is upcoming at any hour: the split compares its date with today's */
	@Test
	public void anEmptyEventBackListsFromTodayAndTodaysEventIsUpcoming() throws Exception {
		// Lunch is today at 23:00, which is already past when the test runs after that hour.
		serve(new JSONArray().put(event("1", "1002", "Lunch", at(0, 23))).put(event("2", "1002", "Quiz", at(-1, 20))));
		FacebookEventsListActivity screen = start("otherplace", "");
		ListView list = screen.findViewById(R.id.facebook_event_list);
		// With EventBack empty the list starts from today, so Quiz, a month back, is not counted
		// and the past tab's single row holds no event.
		screen.findViewById(R.id.radio2).performClick();
		assertEquals(1, list.getAdapter().getCount());
		screen.findViewById(R.id.radio1).performClick();
		assertEquals("Lunch", text(list.getAdapter().getView(1, null, list), R.id.tv_fb_event_name));
	}

	@Test
	public void anUnknownPageShowsNoEvents() throws Exception {
		serve(new JSONArray().put(event("1", "1001", "Jazz night", at(1, 19))));
		FacebookEventsListActivity screen = start("nosuchpage", "2");
		ListView list = screen.findViewById(R.id.facebook_event_list);
		// A username with no matching profile leaves the list with no rows at all, not even the
		// extra row the other tests see.
		assertEquals(0, list.getCount());
	}
}
