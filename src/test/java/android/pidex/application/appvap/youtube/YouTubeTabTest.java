/*
 * Drives the YouTube tab screens against a ReplacementServer that serves a JSON file with one
 * channel, 45 playlists and 45 videos, all written before each test. The screens load in the
 * background, so every check polls through waitFor, which runs the main looper between tries. The
 * tests cover several flows. A channel found by user name, ignoring case, lists its playlists 40
 * at a time, with a footer that loads the rest. A playlist lists its videos the same way. The
 * player's previous and next buttons wrap within the 40 loaded rows. An unknown name gives a "No
 * data found." alert whose button finishes the screen.
 */
package android.pidex.application.appvap.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.pidex.application.appvap.common.Tabs;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTabTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/* Channel UC7 "Lynx News" with 45 playlists; the first holds 45 videos */
	@Before
	public void records() throws Exception {
		JSONArray playlists = new JSONArray();
		JSONArray videos = new JSONArray();
		// 45 entries leave 5 past the first page of 40, which the "more" footer must fetch.
		for (int i = 0; i < 45; i++) {
			playlists.put(new JSONObject().put("id", "PL" + i).put("channelId", "UC7").put("title", "List " + i));
			videos.put(new JSONObject().put("id", "v" + i).put("title", "Clip " + i).put("description", "<b>Clip</b> " + i));
		}
		// The regex turns each serialized video object into its quoted id, so PL0's "videos"
		// becomes ["v0",…,"v44"]. For example, {"id":"v3","title":"Clip
		// 3","description":"<b>Clip</b> 3"} becomes "v3". The pattern works whatever order the
		// keys come in, because [^}]* runs on both sides of "id", and no field holds a "}".
		playlists.getJSONObject(0).put("videos", new JSONArray(videos.toString().replaceAll("\\{[^}]*\"id\":(\"v\\d+\")[^}]*\\}", "$1")));
		JSONObject records = new JSONObject().put("playlists", playlists).put("videos", videos)
				.put("channels", new JSONArray().put(new JSONObject().put("id", "UC7").put("title", "Lynx News")));
		Files.write(new File(folder.getRoot(), "youtube.json").toPath(), records.toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());
	}

	@Test
	public void aChannelFoundByNameListsItsPlaylistsWithMore() throws Exception {
		Tabs.load("youtube", new JSONObject().put("UserName", "lynx news").put("TabScreenTitle", "Our videos"));
		YouTubeGetUserPlayListsActivity screen = Tabs.start(YouTubeGetUserPlayListsActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.lvPlaylists);
		// The list screen shows "lynx news" while the channel is titled "Lynx News", so finding
		// UC7 here requires a match that ignores case.
		waitFor(() -> rows(list) == 40);
		assertEquals("Our videos", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		assertEquals("UC7", screen.userId);
		// Row 39 is the last of the first 40, so this checks that the page is in order and not cut
		// short.
		assertEquals("List 39", ((TextView) list.getAdapter().getView(39, null, list).findViewById(R.id.tvVideoRowTitle)).getText());
		// Position 40 sits just past the 40 rows, on the footer, and clicking it must start no
		// screen.
		list.performItemClick(screen.footerView, 40, 40);
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen.loadMoreButton.performClick();
		// The footer goes away once all 45 playlists are in, which is the signal that loading has
		// finished.
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals(45, rows(list));
	}

	@Test
	public void aPlaylistListsItsVideosWithMore() throws Exception {
		Tabs.load("youtube", new JSONObject().put("UserId", "UC7").put("TabScreenTitle", "Our videos"));
		YouTubeGetUserPlayListsActivity playlists = Tabs.start(YouTubeGetUserPlayListsActivity.class, 0).get();
		ListView list = playlists.findViewById(R.id.lvPlaylists);
		waitFor(() -> rows(list) == 40);
		// Position 0 is playlist PL0, the only one given videos, and its id must travel in the
		// "playlist_id" extra.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(playlists).getNextStartedActivity();
		assertEquals("PL0", opened.getStringExtra("playlist_id"));

		// The video list is built from the exact intent the playlists screen started, so it gets
		// whatever extras that screen put in.
		YouTubeVideoListActivity screen = Robolectric.buildActivity(YouTubeVideoListActivity.class, opened).setup().get();
		ListView videos = screen.findViewById(R.id.lvRSSVideo);
		waitFor(() -> rows(videos) == 40);
		assertEquals("Our videos", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		videos.performItemClick(screen.footerView, 40, 40);
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.footerView.findViewById(R.id.btnGetMoreFeeds).performClick();
		waitFor(() -> videos.getFooterViewsCount() == 0);
		// Row 44 is the 45th video, which only appears after the footer's load-more click.
		assertEquals("Clip 44", ((TextView) videos.getAdapter().getView(44, null, videos).findViewById(R.id.tvVideoRowTitle)).getText());
	}

	@Test
	public void aVideoOpensThePlayerWithNextAndPrevious() throws Exception {
		Intent fromPlaylists = new Intent().putExtra("playlist_id", "PL0").putExtra("screenTitle", "Our videos");
		YouTubeVideoListActivity list = Robolectric.buildActivity(YouTubeVideoListActivity.class, fromPlaylists).setup().get();
		ListView videos = list.findViewById(R.id.lvRSSVideo);
		waitFor(() -> rows(videos) == 40);
		// Position 1 is v1, so the player starts in the middle of the list and both buttons have a
		// neighbour to go to.
		videos.performItemClick(null, 1, 1);

		YouTubeVideoPlayerActivity player = play(shadowOf(list).getNextStartedActivity());
		assertEquals("v1", videoOf(player));
		assertEquals("Clip 1", ((TextView) player.findViewById(R.id.tvVideoTitle)).getText().toString());
		// The description is handed to the WebView as HTML data with its markup unchanged.
		assertEquals("<b>Clip</b> 1", shadowOf((WebView) player.findViewById(R.id.tvVideoDescription)).getLastLoadDataWithBaseURL().data);

		// Trace of the steps that follow: previous from v1 finishes this player and starts v0.
		// Previous from v0 wraps to v39, the last of the 40 loaded rows, not v44. Next from v39
		// wraps back to v0.
		player.findViewById(R.id.btnPreviousVideo).performClick();
		assertTrue(player.isFinishing());
		player = play(shadowOf(player).getNextStartedActivity());
		assertEquals("v0", videoOf(player));
		player.findViewById(R.id.btnPreviousVideo).performClick();
		player = play(shadowOf(player).getNextStartedActivity());
		assertEquals("v39", videoOf(player));
		player.findViewById(R.id.btnNextVideo).performClick();
		player = play(shadowOf(player).getNextStartedActivity());
		assertEquals("v0", videoOf(player));
	}

	@Test
	public void noChannelFoundShowsNoDataFound() throws Exception {
		Tabs.load("youtube", new JSONObject().put("UserName", "Nobody").put("TabScreenTitle", "Our videos"));
		YouTubeGetUserPlayListsActivity screen = Tabs.start(YouTubeGetUserPlayListsActivity.class, 0).get();
		// The progress dialog is shown first; the wait ends once the latest dialog is something
		// else, which is the result alert.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No data found.", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted, so the finish has happened before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	private static YouTubeVideoPlayerActivity play(Intent intent) {
		YouTubeVideoPlayerActivity player = Robolectric.buildActivity(YouTubeVideoPlayerActivity.class, intent).setup().get();
		// Lets work posted during setup run before the test reads which video the player holds.
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	private static String videoOf(YouTubeVideoPlayerActivity player) {
		return ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).player.videoId;
	}

	private static int rows(ListView list) {
		// With footers added, the list's adapter counts them as rows too. For example, 40 rows
		// plus 1 footer gives a count of 41, which this turns back into 40. A null adapter means
		// no data has arrived yet, so it counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Checks the condition before each pause, so a condition that already holds returns at once.
	 * The deadline is only tested after a false result, and missing it fails with "timed out"
	 * after about 10 s of 20 ms pauses.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
