/*
 * Robolectric tests of the Google+ profile screen and its detail screen. The first test writes
 * googleplus.json, with one person and 25 activities, to a temporary folder and starts
 * ReplacementServer on it. It then drives the screen through its first page of 20, a load-more
 * that brings all 25, a refresh, and the opening of one activity. The second test builds the
 * detail screen directly and checks that it finishes when its extras or a cached profile are
 * missing.
 */
package android.pidex.application.appvap.googleplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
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
public class GooglePlusHomeActivityTest {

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

	@After
	public void restoreTimeZone() {
		// Passing null makes TimeZone fall back to the JVM's own default, which undoes the
		// GMT+05:00 set by the first test.
		TimeZone.setDefault(null);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProfileAndActivitiesLoadsMoreRefreshesAndOpensOne() throws Exception {
		// activity n was published n hours ago, written in UTC as the API does, on a device east of UTC
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
		// The literal 'Z' in the pattern, together with the UTC zone, writes times the way the API
		// does, whatever the default zone is.
		SimpleDateFormat published = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		published.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONArray activities = new JSONArray();
		// Activity n is n hours and one minute old: post 1 is 61 minutes old and reads "1 hour
		// ago", and post 25 is 25 hours and a minute old.
		for (int n = 1; n <= 25; n++) {
			activities.put(new JSONObject().put("id", "a" + n).put("title", "Post " + n).put("content", "Text of post " + n)
					.put("published", published.format(new Date(System.currentTimeMillis() - n * 3600000L - 60000))));
		}
		JSONObject person = new JSONObject().put("id", "1001").put("url", "https://plus.google.com/+LynxDemo")
				.put("displayName", "Lynx Demo").put("image", "lynx.png").put("circledByCount", 321).put("plusOneCount", 45)
				.put("activities", activities);
		Files.write(new File(folder.getRoot(), "googleplus.json").toPath(),
				new JSONObject().put("people", new JSONArray().put(person)).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());

		Tabs.load("googleplus", new JSONObject().put("TabScreenTitle", "Our page").put("UserName", "+LynxDemo"));
		GooglePlusHomeActivity screen = Tabs.start(GooglePlusHomeActivity.class, 0).get();
		// The adapter is set once the profile and the first page have arrived.
		waitFor(() -> screen.adapter != null);

		assertEquals("Our page", text(screen.getWindow().getDecorView(), R.id.screenTitle));
		assertEquals("Lynx Demo", text(screen.headerView, R.id.googleplus_user_name));
		assertEquals("45", text(screen.headerView, R.id.header_plus_count));
		assertEquals("321", text(screen.headerView, R.id.header_follow_count));
		// The first page holds 20 of the 25 activities.
		assertEquals(20, screen.adapter.getCount());
		View first = screen.adapter.getView(0, null, screen.feedList);
		assertEquals("Post 1", text(first, R.id.googleplus_title));
		assertEquals("Text of post 1", text(first, R.id.googleplus_detail));
		// This reads "1 hour ago" only if the 'Z' time is taken as UTC; the five-hour device
		// offset would show up otherwise.
		assertEquals("1 hour ago", text(first, R.id.googleplus_feed_time));

		screen.footerView.findViewById(R.id.btnGetMoreFeeds).performClick();
		// Load more brings the other 5 and hides the footer, since no more activities remain.
		waitFor(() -> screen.adapter.getCount() == 25 && screen.footerView.getVisibility() == View.GONE);
		assertEquals("Post 25", text(screen.adapter.getView(24, null, screen.feedList), R.id.googleplus_title));
		FeedAdapter loaded = screen.adapter;
		screen.findViewById(R.id.refreshImageView).performClick();
		// The refresh is detected by the adapter being replaced, compared by identity with the one
		// left after load more.
		waitFor(() -> screen.adapter != loaded);
		assertEquals(View.GONE, screen.footerView.getVisibility());

		// Position 0 starts nothing and position 2 opens Post 2, which is the adapter's item 1, so
		// list positions run one ahead of adapter positions.
		screen.feedList.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.feedList.performItemClick(null, 2, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		View detail = Robolectric.buildActivity(GooglePlusDetailsActivity.class, opened).setup().get().getWindow().getDecorView();
		assertEquals("Post 2", text(detail, R.id.googleplus_title));
		assertEquals("Lynx Demo", text(detail, R.id.googleplus_user_name));
		// The detail screen repeats the tab title and the profile's name.
		assertEquals("Our page", text(detail, R.id.screenTitle));
	}

	@Test
	public void detailsWithoutItsExtrasOrACachedProfileCloses() {
		// The profile is cached, so the first intent lacks only its position.
		GooglePlusUtils.profileCache.put("+Cached", new GooglePlusProfile("+Cached"));
		Intent noPosition = new Intent().putExtra("GooglePlusUserName", "+Cached");
		assertTrue(Robolectric.buildActivity(GooglePlusDetailsActivity.class, noPosition).setup().get().isFinishing());
		Intent uncached = new Intent().putExtra("position", 0).putExtra("GooglePlusUserName", "+NotLoaded");
		// A position is given this time, but +NotLoaded has no cached profile.
		assertTrue(Robolectric.buildActivity(GooglePlusDetailsActivity.class, uncached).setup().get().isFinishing());
	}
}
