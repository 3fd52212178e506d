/*
 * Checks the video tab from feed to player. Each test writes a media RSS feed into a temporary
 * folder with the Feeds helpers and loads a tab config naming it. It then starts the list screen
 * and waits for its adapter, which is set once the feed has been read. The first test checks two
 * rows, follows a row click into the player screen, steps through the videos and forces a playback
 * error. The second test moves the static refresh time back so that a second start reads a
 * rewritten feed.
 */
package android.pidex.application.appvap.rss.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.rss.Feeds;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RSSVideoFeedListActivityTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Casts the found view to TextView, so the id must name a text view inside the given row or
	 * window.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsPlayTheirVideoStepAndAnUnplayableOneShowsItsMessage() throws Exception {
		File folder = data.getRoot();
		String h = Feeds.HOST;
		// Each item carries a small and a full variant. The assertions expect the later group or
		// content of each item to be used: tour.mp4 with the width-19 thumbnail and "On foot", and
		// ferry.mp4 with the width-17 thumbnail.
		String url = Feeds.write(folder, "clips.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Clips</title>"
				+ "<item><title>Harbour tour</title><description>A walk</description><media:group><media:content url=\"" + h + "tour-small.mp4\"/>"
				+ "<media:thumbnail url=\"" + h + "tour-small.png\"/></media:group><media:group><media:content url=\"" + h + "tour.mp4\"/>"
				+ "<media:thumbnail url=\"" + Feeds.image(folder, "tour.png", 19) + "\"/><media:description>On foot</media:description></media:group></item>"
				+ "<item><title>Ferry</title><description>Crossing</description><media:content url=\"" + h + "ferry-small.mp4\"/><media:content url=\"" + h + "ferry.mp4\">"
				+ "<media:thumbnail url=\"" + Feeds.image(folder, "ferry.png", 17) + "\"/></media:content></item>"
				+ "</channel></rss>");
		// "Videos" is the tab title, which the player screen later shows in its header.
		Tabs.load("rss_video", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "Videos"));
		// Tabs.start with index 0 opens the first tab from the config loaded just above.
		RSSVideoFeedListActivity screen = Tabs.start(RSSVideoFeedListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.lvRSSVideo);
		// The list has no adapter until the feed has been read off the main thread, so the test
		// polls before counting rows.
		Feeds.waitFor(() -> list.getAdapter() != null);

		assertEquals(2, list.getAdapter().getCount());
		// Rows follow feed order, so position 1 is the second item, Ferry.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Ferry", text(row, R.id.tvVideoRowTitle));
		assertEquals("Crossing", text(row, R.id.tvVideoRowDesc));
		// The thumbnail loads on its own after the row is built. A width of 17 shows that the
		// image nested inside the second media:content was the one chosen.
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) row.findViewById(R.id.imgVideoListThumb)) == 17);

		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// The player is built from the intent the row click started, so it receives only the
		// extras the list put in it.
		RSSVideoPlayerActivity player = Robolectric.buildActivity(RSSVideoPlayerActivity.class, opened).setup().get();
		VideoView video = player.findViewById(R.id.videoView);
		assertEquals("Videos", text(player.getWindow().getDecorView(), R.id.tvRssVideoPlayerTitle));
		assertEquals("Ferry", text(player.getWindow().getDecorView(), R.id.tvVideoTitle));
		assertEquals(h + "ferry.mp4", shadowOf(video).getVideoURIString());

		// With two rows, Next from Ferry at index 1 wraps to index 0, Harbour tour. Previous from
		// index 0 wraps back to index 1.
		player.findViewById(R.id.btnNextVideo).performClick();
		assertEquals(h + "tour.mp4", shadowOf(video).getVideoURIString());
		// The description comes from the chosen group's media:description and is loaded into a
		// WebView, so it is read back from the WebView's last loaded data.
		assertEquals("On foot", shadowOf(player.<WebView>findViewById(R.id.tvVideoDescription)).getLastLoadDataWithBaseURL().data);
		player.findViewById(R.id.btnPreviousVideo).performClick();
		assertEquals(h + "ferry.mp4", shadowOf(video).getVideoURIString());

		// Simulates a playback failure (what 1, extra 0) through the listener the player
		// registered on its VideoView.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This video can not be played. Invalid Format", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aThumbnailBesideTheContentAndAFeedOverTenMinutesOld() throws Exception {
		File folder = data.getRoot();
		// Unlike the first feed, the thumbnail sits beside media:content rather than inside it or
		// inside a group. Width 15 identifies it.
		String item = "<item><title>Lighthouse</title><media:content url=\"" + Feeds.HOST + "light.mp4\"/><media:thumbnail url=\""
				+ Feeds.image(folder, "light.png", 15) + "\"/></item>";
		String url = Feeds.write(folder, "later.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>" + item + "</channel></rss>");
		Tabs.load("rss_video", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "Videos"));
		ListView list = Tabs.start(RSSVideoFeedListActivity.class, 0).get().findViewById(R.id.lvRSSVideo);
		Feeds.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) row.findViewById(R.id.imgVideoListThumb)) == 15);

		// Items without a thumbnail, in a media group and beside the content, are listed too
		Feeds.write(folder, "later.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>" + item + "<item><title>Pier</title><media:group><media:content url=\""
				+ Feeds.HOST + "pier.mp4\"/></media:group></item><item><title>Dock</title><media:content url=\"" + Feeds.HOST + "dock.mp4\"/></item></channel></rss>");
		// lastRefreshDate is a private static field, so it is read and written through reflection
		// with a null instance. It must already hold the Date set by the first load.
		Field refreshed = RSSVideoFeedListActivity.class.getDeclaredField("lastRefreshDate");
		refreshed.setAccessible(true);
		// Moving the refresh time 65 minutes into the past makes the cached feed older than the
		// ten minutes the test name refers to. The next start therefore reads the rewritten file
		// rather than the one-row cache.
		refreshed.set(null, new Date(((Date) refreshed.get(null)).getTime() - 65 * 60000));
		ListView later = Tabs.start(RSSVideoFeedListActivity.class, 0).get().findViewById(R.id.lvRSSVideo);
		Feeds.waitFor(() -> later.getAdapter() != null);
		// Lighthouse, Pier and Dock make three rows, so items with no thumbnail are still listed.
		assertEquals(3, later.getAdapter().getCount());
		// Opened on a feed that is not cached (after the process was restored): the player closes
		assertTrue(Robolectric.buildActivity(RSSVideoPlayerActivity.class, new Intent().putExtra("feedURL", Feeds.HOST + "gone.xml")).setup().get().isFinishing());
	}
}
