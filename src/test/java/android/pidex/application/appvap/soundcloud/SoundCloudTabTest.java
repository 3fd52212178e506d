/*
 * Checks the SoundCloud tab across its three screens: playlists, a playlist's tracks, and one
 * track's detail with playback. Before each test, a record file with one user, two playlists and
 * three tracks is written for ReplacementServer to serve. The static playlist cache is cleared and
 * the tab config is loaded. The helpers go down one level at a time: each click on a list row
 * starts an intent, and that intent builds the next screen. waitFor lets background loading finish
 * by sleeping and running posted main-thread work.
 */
package android.pidex.application.appvap.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SoundCloudTabTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void records() throws Exception {
		// Track 71 is the only one with a duration and a stream. Track 72 has no genre or
		// description, and playlist 62 has no tracks.
		JSONObject records = new JSONObject()
				.put("users", new JSONArray("[{id:5, permalink:'lynxsounds', avatar:'a.png', playlists:[61,62]}]"))
				.put("playlists", new JSONArray("[{id:61, title:'Live sets', tracks:[71,72,73]}, {id:62, title:'Demos', tracks:[]}]"))
				.put("tracks", new JSONArray("[{id:71, title:'Opening', genre:'Jazz', description:'First set', duration:200000, stream:'71.wav'},"
						+ " {id:72, title:'Interlude'}, {id:73, title:'Encore', genre:'Pop', description:'Last'}]"));
		// The file is written before the server starts so that it serves these records.
		Files.write(new File(folder.getRoot(), "soundcloud.json").toPath(), records.toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());
		// The cache is static and outlives each test, so without clearing it a user cached earlier
		// would skip the fetch.
		SoundCloudConfig.playlistCache.clear();
		Tabs.load("soundcloud", new JSONObject().put("UserName", "lynxsounds").put("TabScreenTitle", "Music"));
	}

	@Test
	public void listsTheUsersPlaylists() throws Exception {
		SoundCloudPlaylistActivity screen = playlists();
		ListView list = screen.findViewById(R.id.soundclound_playlist);
		assertEquals("Music", text(screen, R.id.screenTitle));
		assertEquals("lynxsounds", text(screen, R.id.user_name));
		// One row more than the two playlists, and "Demos" sits at position 2. The extra row
		// therefore comes first and "Live sets" sits at position 1.
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals("Demos", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtTitle)).getText());
	}

	@Test
	public void aPlaylistListsItsTracks() throws Exception {
		SoundCloudTrackListActivity screen = tracks();
		ListView list = screen.findViewById(R.id.soundclound_trackplaylist);
		assertEquals("Live sets", text(screen, R.id.screenTitle));
		// Three tracks plus one extra row before and one after. Encore, the third track, sits at
		// position 3.
		assertEquals(1 + 3 + 1, list.getAdapter().getCount());
		assertEquals("Encore", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.txtTitle)).getText());
	}

	@Test
	public void aTrackShowsItsDetailsAndPlaysItsStream() throws Exception {
		// The shadow player only plays sources registered beforehand. This URL must match the
		// stream URL exactly, and it gives a 200000 ms duration with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.soundcloud.com/tracks/71/stream?client_id=YOUR_CLIENT_ID"),
				new ShadowMediaPlayer.MediaInfo(200000, 0));
		SoundCloudTrackListActivity list = tracks();
		((ListView) list.findViewById(R.id.soundclound_trackplaylist)).performItemClick(null, 1, 1);
		// Position 1 in the track list is track 71, Opening.
		ActivityController<SoundCloudTrackDetailActivity> opened = Robolectric.buildActivity(SoundCloudTrackDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		SoundCloudTrackDetailActivity screen = opened.get();
		assertEquals("Opening", text(screen, R.id.txtTitle));
		assertEquals("Jazz", text(screen, R.id.txtGenre));
		assertEquals("First set", text(screen, R.id.txtDescription));
		// Track 71's record has no artwork, so no image is set.
		assertNull(((ImageView) screen.findViewById(R.id.imgThumbPic)).getDrawable());

		screen.findViewById(R.id.imgPlay).performClick();
		// Playback starts only after the player has prepared, so the test polls for isPlaying.
		waitFor(() -> screen.mediaPlayer.isPlaying());
		assertEquals(android.R.drawable.ic_media_pause, shadowOf(((ImageView) screen.findViewById(R.id.imgPlay)).getDrawable()).getCreatedFromResId());
		// Advancing the main looper 100 of the 200 seconds lets the progress updates run. 100000 /
		// 200000 × 100 gives 50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertEquals(50, ((SeekBar) screen.findViewById(R.id.audioProgressBar)).getProgress());

		// Next moves to track 72, and the progress bar starts again from 0.
		screen.findViewById(R.id.imgNext).performClick();
		assertEquals("Interlude", text(screen, R.id.txtTitle));
		assertEquals(0, ((SeekBar) screen.findViewById(R.id.audioProgressBar)).getProgress());
		// Two steps back from Interlude pass Opening and wrap to the last track, Encore.
		screen.findViewById(R.id.imgPrevious).performClick();
		screen.findViewById(R.id.imgPrevious).performClick();
		assertEquals("Encore", text(screen, R.id.txtTitle));
		// Encore has both a genre and a description, so both sections are shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lnrGenre).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lnrDescription).getVisibility());
		opened.pause().stop().destroy();
		// END is the state a MediaPlayer enters once released, so tearing down the screen released
		// its player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mediaPlayer).getState());
	}

	@Test
	public void trackScreensWithoutTheirPlaylistOrPositionClose() throws Exception {
		// The cache was cleared in setup, so these positions point into a playlist that is not
		// loaded.
		Intent uncached = new Intent().putExtra("SoundCloudUserName", "lynxsounds").putExtra("position", 0)
				.putExtra("PlaylistPosition", 0).putExtra("TrackPosition", 0);
		assertTrue(Robolectric.buildActivity(SoundCloudTrackListActivity.class, uncached).create().get().isFinishing());
		// destroy runs after the screen has already finished during create, so teardown must cope
		// with a screen that never loaded.
		assertTrue(Robolectric.buildActivity(SoundCloudTrackDetailActivity.class, uncached).create().destroy().get().isFinishing());
		// With the user cached, the second case checks only that the position extras are missing.
		SoundCloudConfig.playlistCache.put("lynxsounds", new UserPlaylists("lynxsounds"));
		Intent noPosition = new Intent().putExtra("SoundCloudUserName", "lynxsounds");
		assertTrue(Robolectric.buildActivity(SoundCloudTrackListActivity.class, noPosition).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(SoundCloudTrackDetailActivity.class, noPosition).create().destroy().get().isFinishing());
	}

	private static SoundCloudPlaylistActivity playlists() throws Exception {
		SoundCloudPlaylistActivity screen = Tabs.start(SoundCloudPlaylistActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.soundclound_playlist);
		// Waits for the extra row plus both playlists, so the click that follows has a row to hit.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return screen;
	}

	private static SoundCloudTrackListActivity tracks() throws Exception {
		SoundCloudPlaylistActivity playlists = playlists();
		((ListView) playlists.findViewById(R.id.soundclound_playlist)).performItemClick(null, 1, 1);
		Intent opened = shadowOf(playlists).getNextStartedActivity();
		return Robolectric.buildActivity(SoundCloudTrackListActivity.class, opened).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Polls for up to 10 seconds. Sleeping gives background threads time, and idling runs what
	 * they posted to the main looper. The assertion fails the test once the deadline passes.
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
