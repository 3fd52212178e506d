/*
 * Robolectric tests for the podcast tab. feed builds RSS documents with the itunes and media
 * namespaces in the temporary folder through Feeds.write, and open loads the tab with that feed
 * address, then waits until the list has an adapter. The tests check the channel header and cover,
 * paging with the get-more button, the header fallbacks of a channel without itunes tags, and
 * playback and stepping in the episode detail screen. They also check the ten-minute refetch of a
 * cached feed, triggered by moving the activity's private static lastFetchTime back through
 * reflection.
 */
package android.pidex.application.appvap.rss.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.rss.Feeds;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RSSAudioFeedListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/* A podcast feed of count episodes; %1$d in the item text stands for the episode number */
	private String feed(String name, String channel, String item, int count) throws Exception {
		// The channel markup goes right after the opening channel tag, before the items.
		StringBuilder xml = new StringBuilder("<rss xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
				+ channel);
		for (int i = 1; i <= count; i++) {
			// item is pasted into the format string, so every %1$d in it becomes the episode
			// number i: with item "talk%1$d.mp3", episode 3 links talk3.mp3.
			xml.append(String.format("<item><title>Episode %1$d</title>" + item + "</item>", i));
		}
		return Feeds.write(data.getRoot(), name + ".xml", xml.append("</channel></rss>").toString());
	}

	private RSSAudioFeedListActivity open(String url) throws Exception {
		Tabs.load("rss_audio", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "Podcasts"));
		RSSAudioFeedListActivity screen = Tabs.start(RSSAudioFeedListActivity.class, 0).get();
		// The feed is fetched in the background, so the list is usable only once its adapter is
		// set.
		Feeds.waitFor(() -> screen.listView.getAdapter() != null);
		return screen;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void showsTheChannelAndEveryPageLoadedSoFar() throws Exception {
		String cover = Feeds.image(data.getRoot(), "talks-cover.png", 31);
		RSSAudioFeedListActivity screen = open(feed("talks", "<title>Lynx Talks</title><itunes:author>Lynx Radio</itunes:author><itunes:image href=\""
				+ cover + "\"/>", "<media:content url=\"" + Feeds.HOST + "talk%1$d.mp3\"/>", 65));
		ListView list = screen.listView;

		assertEquals("Lynx Talks", text(screen.header.findViewById(R.id.tvAudioAlbumTitle)));
		assertEquals("Lynx Radio", text(screen.header.findViewById(R.id.tvAudioAlbumAuther)));
		// The adapter counts two rows more than the episodes shown, with one row before them, so
		// Episode 20 sits at position 20. Twenty episodes give 22, forty give 42, and all 65 give
		// 67.
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("Episode 20", text(list.getAdapter().getView(20, null, list).findViewById(R.id.tvAudioTitle)));
		// The cover image is 31 pixels wide, so this width shows that the itunes:image href was
		// loaded.
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) screen.header.findViewById(R.id.imgRSSAudioCover)) == 31);

		screen.getMoreButton.performClick();
		Feeds.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 42);
		Object twoPages = list.getAdapter();
		screen.getMoreButton.performClick();
		// The third page is awaited by a change of adapter object rather than by its count, and
		// positions still match episode numbers after it.
		Feeds.waitFor(() -> list.getAdapter() != twoPages);
		assertEquals("Episode 21", text(list.getAdapter().getView(21, null, list).findViewById(R.id.tvAudioTitle)));
		screen.getMoreButton.performClick();
		Feeds.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 67);
		assertEquals("Episode 65", text(list.getAdapter().getView(65, null, list).findViewById(R.id.tvAudioTitle)));
		// Once every episode is shown, the get-more button is hidden.
		assertEquals(View.GONE, screen.getMoreButton.getVisibility());
	}

	@Test
	public void channelWithoutItunesTagsTakesWebMasterAndImageUrl() throws Exception {
		String logo = Feeds.image(data.getRoot(), "plain-logo.png", 29);
		RSSAudioFeedListActivity screen = open(feed("plain", "<title>Plain</title><webMaster>desk@lynx</webMaster><image><url>"
				+ logo + "</url></image>", "", 2));

		// Without itunes:author the header shows webMaster, and without itunes:image the cover
		// comes from image/url, which the 29-pixel width confirms.
		assertEquals("desk@lynx", text(screen.header.findViewById(R.id.tvAudioAlbumAuther)));
		assertEquals(4, screen.listView.getAdapter().getCount());
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) screen.header.findViewById(R.id.imgRSSAudioCover)) == 29);
	}

	@Test
	public void anEpisodePlaysStepsAndTheSeekBarFollows() throws Exception {
		Feeds.image(data.getRoot(), "show2.png", 27);
		RSSAudioFeedListActivity list = open(feed("show", "<title>Show</title>", "<itunes:author>Host %1$d</itunes:author><media:group><media:content url=\""
				+ Feeds.HOST + "show%1$d.mp3\"/><media:thumbnail url=\"" + Feeds.HOST + "show%1$d.png\"/></media:group>", 3));
		// Position 2 is Episode 2, because position 0 is the row before the episodes.
		list.listView.performItemClick(null, 2, 2);
		Intent opened = shadowOf(list).getNextStartedActivity();
		ActivityController<RSSAudioItemDetailActivity> detail = Robolectric.buildActivity(RSSAudioItemDetailActivity.class, opened).setup();
		RSSAudioItemDetailActivity screen = detail.get();
		assertEquals("Episode 2", text(screen.findViewById(R.id.tvAudioItemShortDesc)));
		assertEquals("Host 2", text(screen.findViewById(R.id.tvAudioItemWriters)));
		// Only show2.png exists, so the 27-pixel thumbnail proves the detail took the thumbnail of
		// episode 2 from its media:group.
		Feeds.waitFor(() -> Feeds.shownWidth((ImageView) screen.findViewById(R.id.imgAudioItemThumbPic)) == 27);

		DataSource episode = DataSource.toDataSource(Feeds.HOST + "show2.mp3");
		// Registers the episode address as media of 100000 ms with no preparation delay, so the
		// shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(episode, new ShadowMediaPlayer.MediaInfo(100000, 0));
		screen.findViewById(R.id.imgPlay).performClick();
		Feeds.waitFor(() -> screen.player.isPlaying());
		assertEquals(episode, shadowOf(screen.player).getDataSource());
		// Fifty seconds into a 100-second episode, the seek bar reads 50, within 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		SeekBar seek = screen.findViewById(R.id.audioProgressBar);
		assertEquals(50, seek.getProgress(), 2);

		// Fast forward steps from Episode 2 to 3 and then wraps from 3 to 1; rewind wraps back
		// from 1 to 3.
		screen.findViewById(R.id.imgFastForward).performClick();
		assertEquals("Episode 3", text(screen.findViewById(R.id.tvAudioItemShortDesc)));
		screen.findViewById(R.id.imgFastForward).performClick();
		assertEquals("Episode 1", text(screen.findViewById(R.id.tvAudioItemShortDesc)));
		screen.findViewById(R.id.imgRewind).performClick();
		assertEquals("Episode 3", text(screen.findViewById(R.id.tvAudioItemShortDesc)));

		detail.pause().stop().destroy();
		// Destroying the detail screen releases its player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.player).getState());
		// Opened on a feed that is not cached (after the process was restored): the screen closes
		assertTrue(Robolectric.buildActivity(RSSAudioItemDetailActivity.class, new Intent().putExtra("feedURL", Feeds.HOST + "gone.xml")).setup().get().isFinishing());
	}

	@Test
	public void aCachedFeedIsFetchedAgainOnceItIsOverTenMinutesOld() throws Exception {
		String url = feed("later", "<title>Later</title>", "", 2);
		open(url);
		feed("later", "<title>Later</title>", "", 3);
		// Within ten minutes the cached two-episode feed is reused, so the third episode written
		// just before does not show: 2 episodes plus 2 rows give 4.
		assertEquals(4, open(url).listView.getAdapter().getCount());

		Field fetched = RSSAudioFeedListActivity.class.getDeclaredField("lastFetchTime");
		fetched.setAccessible(true);
		// Moving the static fetch time back 65 minutes makes the cache older than ten minutes, so
		// the next open fetches 3 episodes and counts 5.
		fetched.set(null, new Date(((Date) fetched.get(null)).getTime() - 65 * 60000));
		assertEquals(5, open(url).listView.getAdapter().getCount());
	}
}
