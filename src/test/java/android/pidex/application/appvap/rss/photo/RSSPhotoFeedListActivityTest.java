/*
 * Robolectric tests for the photo feed tab. Each test writes a feed and its PNGs with Feeds, loads
 * the tab through Tabs, and waits on the grid adapter or on the progress dialog closing. The first
 * test follows a grid cell into the slide show and checks stepping, timed playing, and that
 * playing stops with the screen. The second covers a failed load, a refresh, and the ten-minute
 * refetch triggered by moving the private static lastRefresh back through reflection. Image
 * widths, from 21 to 25 pixels, tell which picture a view shows.
 */
package android.pidex.application.appvap.rss.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.rss.Feeds;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RSSPhotoFeedListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void gridOpensTheSlideShowAtThatPhotoThatStepsAndPlays() throws Exception {
		File folder = data.getRoot();
		// Four items, one of them without media:content. Each picture has its own width: Boats is
		// 21, Pier 23 and Gulls 25 pixels.
		String url = Feeds.write(folder, "harbour.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Harbour</title>"
				+ "<item><title>Boats</title><pubDate>May 6</pubDate><media:content url=\"" + Feeds.image(folder, "boats.png", 21) + "\"/></item>"
				+ "<item><title>No picture</title></item>"
				+ "<item><title>Pier</title><pubDate>May 7</pubDate><media:content url=\"" + Feeds.image(folder, "pier.png", 23) + "\"/></item>"
				+ "<item><title>Gulls</title><pubDate>May 8</pubDate><media:content url=\"" + Feeds.image(folder, "gulls.png", 25) + "\"/></item>"
				+ "</channel></rss>");
		Tabs.load("rss_photos", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "Photos"));
		RSSPhotoFeedListActivity screen = Tabs.start(RSSPhotoFeedListActivity.class, 0).get();
		ExpandableHeightGridView grid = screen.findViewById(R.id.MyGrid);
		Feeds.waitFor(() -> grid.getAdapter() != null);

		assertEquals("Photos", text(screen, R.id.screenTitle));
		assertEquals("Harbour", text(screen, R.id.tvAlbumTitle));
		// The item without a picture is left out, so the count is 3 and the grid holds Boats, Pier
		// and Gulls at positions 0 to 2.
		assertEquals("3", text(screen, R.id.tvPhotoCount));
		ImageView cell = grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_image);
		Feeds.waitFor(() -> Feeds.shownWidth(cell) == 23);

		// A click on position 1 opens the slide show at Pier, the same photo the grid shows there.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		ActivityController<RSSSlideShowActivity> slideShow = Robolectric.buildActivity(RSSSlideShowActivity.class, opened).setup();
		RSSSlideShowActivity show = slideShow.get();
		assertEquals("Pier", text(show, R.id.tvPhotoTitle));
		assertEquals("May 7", text(show, R.id.tvPhotoDate));
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) show.findViewById(R.id.imageSlider)) == 23);

		show.findViewById(R.id.imgNextButton).performClick();
		assertEquals("Gulls", text(show, R.id.tvPhotoTitle));
		// Next wraps from the last photo, Gulls, to the first, Boats, and previous steps back
		// across the same edge.
		show.findViewById(R.id.imgNextButton).performClick();
		assertEquals("Boats", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals("Gulls", text(show, R.id.tvPhotoTitle));

		// Playing advances at once, from Gulls to Boats, and then again after 3 seconds, to Pier.
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Boats", text(show, R.id.tvPhotoTitle));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Pier", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgNextButton).performClick();
		// A manual step stops playing, and the button shows the play image again.
		assertEquals(R.drawable.img_play, shadowOf(show.<ImageView>findViewById(R.id.imgPlaySlideShow).getDrawable()).getCreatedFromResId());

		// A show still playing when the screen goes stops with it
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = text(show, R.id.tvPhotoTitle);
		slideShow.pause().stop().destroy();
		// Seven seconds after the screen is destroyed the photo has not changed, so no timed step
		// outlives the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(shown, text(show, R.id.tvPhotoTitle));
		// Opened on a feed that is not cached (after the process was restored): the screen closes
		assertTrue(Robolectric.buildActivity(RSSSlideShowActivity.class, new Intent().putExtra("feedURL", Feeds.HOST + "gone.xml")).setup().get().isFinishing());
	}

	@Test
	public void aFeedThatFailsShowsNoGridUntilARefreshLoadsIt() throws Exception {
		File folder = data.getRoot();
		// The feed is plain text rather than XML, so loading fails and the grid has no adapter
		// once the progress dialog closes.
		String url = Feeds.write(folder, "later.xml", "Service unavailable");
		Tabs.load("rss_photos", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "Photos"));
		RSSPhotoFeedListActivity screen = Tabs.start(RSSPhotoFeedListActivity.class, 0).get();
		ExpandableHeightGridView grid = screen.findViewById(R.id.MyGrid);
		Feeds.waitFor(() -> !screen.progressDialog.isShowing());
		assertNull(grid.getAdapter());

		// A document of two channels
		String item = "<item><title>Dock</title><media:content url=\"" + Feeds.image(folder, "dock.png", 21) + "\"/></item>";
		// The refreshed document has a second, empty channel, and the count is 1, the single item
		// of the first channel.
		Feeds.write(folder, "later.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Docks</title>" + item
				+ "</channel><channel><title>Docks</title></channel></rss>");
		screen.findViewById(R.id.refreshImageView).performClick();
		Feeds.waitFor(() -> grid.getAdapter() != null);
		assertEquals("1", text(screen, R.id.tvPhotoCount));

		// Reopened over ten minutes later, the cached feed is fetched again
		Feeds.write(folder, "later.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Docks</title>" + item + item + "</channel></rss>");
		Field refreshed = RSSPhotoFeedListActivity.class.getDeclaredField("lastRefresh");
		refreshed.setAccessible(true);
		// Moving the static refresh time back 65 minutes makes the cache older than ten minutes.
		refreshed.set(null, new Date(((Date) refreshed.get(null)).getTime() - 65 * 60000));
		// A new screen of the same tab, started without loading the tab again, fetches the
		// two-item feed and counts 2.
		RSSPhotoFeedListActivity later = Tabs.start(RSSPhotoFeedListActivity.class, 0).get();
		Feeds.waitFor(() -> !later.progressDialog.isShowing());
		assertEquals("2", text(later, R.id.tvPhotoCount));
	}
}
