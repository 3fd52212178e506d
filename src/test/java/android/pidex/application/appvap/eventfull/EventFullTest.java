/*
 * Robolectric tests for the Eventful list and detail screens. They reuse the Eventbrite tests'
 * waitFor and row, and ReplacementServer serves eventful.json from a temporary folder.
 * startServices writes one past gig, eleven upcoming ones and one gig by another owner, clears the
 * static cache, selects the upcoming radio and loads the tab for user jazzfan. The list shows a
 * first page, Get More fetches the rest, and an item opens the detail screen, whose map action
 * starts the Eventbrite map screen.
 */
package android.pidex.application.appvap.eventfull;

import static android.pidex.application.appvap.eventbrite.EventBriteTest.row;
import static android.pidex.application.appvap.eventbrite.EventBriteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.eventbrite.EventBriteMapActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;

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

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EventFullTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void startServices() throws Exception {
		// 11 upcoming gigs and one past one: the first page of 10 holds the past one and 9 upcoming
		JSONArray events = new JSONArray().put(new JSONObject().put("owner", "jazzfan").put("title", "Old gig").put("start_time", "2001-02-03 20:00:00"));
		// Days 10 to 20 give eleven upcoming gigs, "Gig 10" to "Gig 20", all at the same venue and
		// coordinates; the url ends in the day.
		for (int day = 10; day <= 20; day++) {
			events.put(new JSONObject().put("owner", "jazzfan").put("title", "Gig " + day).put("start_time", "2099-01-" + day + " 21:15:00")
					.put("description", "<i>Trio</i>").put("url", "http://eventful.com/events/" + day).put("venue_name", "Smalls")
					.put("city_name", "New York").put("latitude", "40.7343").put("longitude", "-74.0027"));
		}
		// Owned by "someone", so it must never appear in jazzfan's lists.
		events.put(new JSONObject().put("owner", "someone").put("title", "Not theirs").put("start_time", "2099-01-01 10:00:00"));
		Files.write(new File(folder.getRoot(), "eventful.json").toPath(), new JSONObject().put("events", events).toString().getBytes());
		ReplacementServer.start(folder.getRoot());
		// The cache and radio choice are static, so each test starts with nothing cached and
		// upcoming selected.
		EventFullCache.eventsByUser.clear();
		EventFullListActivity.selectedRadio = "radio1";
		Tabs.load("eventfull", new JSONObject().put("UserName", "jazzfan").put("TabScreenTitle", "Gigs"));
	}

	@Test
	public void listsUpcomingOrPastEventsAndGetsMore() throws Exception {
		EventFullListActivity screen = Tabs.start(EventFullListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.facebook_event_list);
		// the list's count holds the header and footer rows
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9 + 2);
		assertEquals("Gigs", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		// Position 1 is the first event after the header, the earliest upcoming gig.
		assertEquals("Gig 10", row(list, 1));

		screen.findViewById(R.id.btnGetMoreFeeds).performClick();
		// Get More adds the last two upcoming gigs: 11 events plus 2 rows. "Gig 20", the eleventh
		// event, sits at position 11.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11 + 2);
		assertEquals("Gig 20", row(list, 11));

		screen.findViewById(R.id.radio2).performClick();
		// The past list holds only "Old gig": 1 event plus the header and footer.
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals("Old gig", row(list, 1));
	}

	@Test
	public void opensAnEventWithItsRegisterAndMapActions() throws Exception {
		EventFullListActivity screen = Tabs.start(EventFullListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.facebook_event_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9 + 2);
		// Position 2 is the second event, "Gig 11".
		list.performItemClick(null, 2, 0);
		EventFullDetailActivity detail = Robolectric.buildActivity(EventFullDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();

		assertEquals("Gig 11", ((TextView) detail.findViewById(R.id._tv_event_detail_title)).getText().toString());
		// start_time 2099-01-11 21:15:00 is shown as this date and as "09:15 PM".
		assertEquals("Sunday, January 11, 2099", ((TextView) detail.findViewById(R.id._tv_event_detail_date)).getText().toString());
		assertEquals("09:15 PM", ((TextView) detail.findViewById(R.id._tv_event_detail_time)).getText().toString());
		assertEquals("Smalls, New York", ((TextView) detail.findViewById(R.id._tv_event_detail_location)).getText().toString());
		// The italic tags are removed from the description.
		assertEquals("Trio", ((TextView) detail.findViewById(R.id._tv_event_detail_description)).getText().toString().trim());

		detail.findViewById(R.id.btnRegister).performClick();
		// Register opens the gig's url, which ends in its day, 11.
		assertEquals("http://eventful.com/events/11", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.btnShowMap).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(EventBriteMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("40.7343", map.getStringExtra("Latitude"));
		// The Eventful coordinates reach the shared map screen as the original strings.
		assertEquals("-74.0027", map.getStringExtra("Longitude"));
	}
}
