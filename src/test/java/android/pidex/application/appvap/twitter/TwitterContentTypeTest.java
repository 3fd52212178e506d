/*
 * Checks the Twitter tab: header, paged timeline, refresh, call limits and tweet detail. serve
 * writes a record file for ReplacementServer with 25 tweets, one user and a map of per-path call
 * limits; the test comments show that a path's calls run out at its limit. Each test starts the
 * tab and waits for tweetAdapter, which is set once the first page has arrived. Each test spells
 * the user name differently, so a timeline cached under one spelling by another test is not
 * reused.
 */
package android.pidex.application.appvap.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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
public class TwitterContentTypeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/* User "lynxdemo" with tweets 1..25, tweet n posted 26 - n hours ago; tweet 25 has two photos.
	 * Each call serves from a new folder, so the call counts start again. */
	private void serve(JSONObject limits) throws Exception {
		File data = folder.newFolder();
		// Matches the created_at pattern. Locale.US keeps day and month names in English whatever
		// the default locale.
		SimpleDateFormat twitterTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		JSONArray tweets = new JSONArray();
		for (int n = 1; n <= 25; n++) {
			// Tweet 25 is 1 hour and 1 minute old and tweet 1 is 25 hours and 1 minute old. The
			// extra minute keeps each tweet just past its whole hour.
			tweets.put(new JSONObject().put("id", n).put("user", "lynxdemo").put("text", "Tweet " + n)
					.put("created_at", twitterTime.format(new Date(System.currentTimeMillis() - (26 - n) * 3600000L - 60000))));
		}
		// Index 24 is tweet 25. Its photo field lists two names separated by a space, and it is
		// marked truncated.
		tweets.getJSONObject(24).put("photo", "harbour.png quay.png").put("truncated", true);
		JSONObject records = new JSONObject().put("tweets", tweets).put("limits", limits).put("users", new JSONArray()
				.put(new JSONObject().put("id", 7).put("screen_name", "lynxdemo").put("name", "Lynx Demo")
						.put("profile_image", "lynx.png").put("followers_count", 1234)));
		Files.write(new File(data, "twitter.json").toPath(), records.toString().getBytes("UTF-8"));
		ReplacementServer.start(data);
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Loops for up to 20 seconds, then asserts the condition once, so a timeout fails on that
		// final check.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndTimelineLoadsMoreAndOpensATweet() throws Exception {
		serve(new JSONObject());
		Tabs.load("twitter", new JSONObject().put("TabScreenTitle", "News").put("UserName", "LynxDemo"));
		TwitterContentType screen = Tabs.start(TwitterContentType.class, 0).get();
		waitFor(() -> screen.tweetAdapter != null);

		assertEquals("News", text(screen.getWindow().getDecorView(), R.id.screenTitle));
		// The config's "LynxDemo" still finds the lowercase server user, and its screen name is
		// shown as stored.
		assertEquals("Lynx Demo", text(screen.headerRow, R.id.header_twitter_user_name));
		assertEquals("lynxdemo", text(screen.headerRow, R.id.header_twitter_user_screen_name));
		assertEquals("25", text(screen.headerRow, R.id.header_tweet_count));
		// The follower count is shown with a grouping separator.
		assertEquals("1,234", text(screen.headerRow, R.id.header_followers_count));
		ListView list = screen.tweetListView;
		// The first page holds 20 of the 25 tweets.
		assertEquals(20, screen.tweetAdapter.getCount());
		View first = screen.tweetAdapter.getView(0, null, list);
		// Newest first. The truncated tweet gets "..." in the row but its plain text on the detail
		// screen.
		assertEquals("Tweet 25...", text(first, R.id.tweet_message));
		assertEquals("1 hours ago", text(first, R.id.tweet_time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgTwitterMedia).getVisibility());
		// Tweet 24 has no photo, so its media view is hidden.
		assertEquals(View.GONE, screen.tweetAdapter.getView(1, null, list).findViewById(R.id.imgTwitterMedia).getVisibility());

		// Load more fetches the remaining five, putting tweet 1 last at index 24.
		screen.loadMoreButton.performClick();
		waitFor(() -> screen.tweetAdapter.getCount() == 25);
		assertEquals("Tweet 1", text(screen.tweetAdapter.getView(24, null, list), R.id.tweet_message));
		assertFalse(screen.progressDialog.isShowing());

		// Position 1 opens tweet 25, so the header row takes position 0.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		// The media URL is built from the first of the two photo names.
		assertEquals("http://pbs.twimg.com/media/harbour.png", detail.getStringExtra("MediaURL"));
		TweetDetail tweet = Robolectric.buildActivity(TweetDetail.class, detail).setup().get();
		View shown = tweet.getWindow().getDecorView();
		assertEquals("Tweet 25", text(shown, R.id.tweet_message));
		assertEquals("Lynx Demo", text(shown, R.id.header_twitter_user_name));
		assertEquals("News", text(shown, R.id.screenTitle));
	}

	@Test
	public void aRefreshThatFetchesNothingKeepsTheRowsAndTheFooterOpensNothing() throws Exception {
		// the first load fetches; the refresh finds no call left
		serve(new JSONObject().put("/application/rate_limit_status", 2));
		// A rate-status limit of 2 leaves the refresh with nothing to fetch.
		Tabs.load("twitter", new JSONObject().put("TabScreenTitle", "News").put("UserName", "LYNXDEMO"));
		TwitterContentType screen = Tabs.start(TwitterContentType.class, 0).get();
		waitFor(() -> screen.tweetAdapter != null);
		TweetAdapter loaded = screen.tweetAdapter;
		screen.findViewById(R.id.refreshImageView).performClick();
		// A refresh installs a new adapter even when nothing was fetched, so the test waits for
		// the object to change.
		waitFor(() -> screen.tweetAdapter != loaded);
		assertEquals(20, screen.tweetAdapter.getCount());
		// With the header at 0 and 20 rows at 1 to 20, position 21 is the footer, and clicking it
		// starts no activity.
		screen.tweetListView.performItemClick(null, 21, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aFailedPageLoadsOnRetryAndTheReopenedTabDoesNotRepeatTweets() throws Exception {
		// Only one timeline call per server, and the first page uses it.
		JSONObject oneTimelineCall = new JSONObject().put("/statuses/user_timeline", 1);
		serve(oneTimelineCall);
		Tabs.load("twitter", new JSONObject().put("TabScreenTitle", "News").put("UserName", "lynxDEMO"));
		TwitterContentType screen = Tabs.start(TwitterContentType.class, 0).get();
		waitFor(() -> screen.tweetAdapter != null);
		// The second page fails, so the list stays at 20 rows.
		screen.loadMoreButton.performClick();
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals(20, screen.tweetAdapter.getCount());
		// A fresh server resets the counts, so the retry gets page 2.
		serve(oneTimelineCall);
		screen.loadMoreButton.performClick();
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals(25, screen.tweetAdapter.getCount());

		// the cached timeline ends inside page 2, so no server page is fetched twice
		serve(oneTimelineCall);
		// The reopened tab starts from the cached 25 tweets, and its one allowed call must not add
		// them again.
		TwitterContentType reopened = Tabs.start(TwitterContentType.class, 0).get();
		waitFor(() -> reopened.tweetAdapter != null);
		reopened.loadMoreButton.performClick();
		waitFor(() -> !reopened.progressDialog.isShowing());
		assertEquals(25, reopened.tweetAdapter.getCount());
	}

	@Test
	public void fetchesNothingWhenNoCallsRemain() throws Exception {
		// With a single rate-status call, the first load fetches nothing and an error toast is
		// shown.
		serve(new JSONObject().put("/application/rate_limit_status", 1));
		// a user not cached by another test
		Tabs.load("twitter", new JSONObject().put("TabScreenTitle", "News").put("UserName", "lynxdemo"));
		TwitterContentType screen = Tabs.start(TwitterContentType.class, 0).get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("Error, there is some error while getting tweets.", ShadowToast.getTextOfLatestToast());
		// No rows were added after the failed load.
		assertEquals(0, screen.tweetRows.size());
	}
}
