/*
 * Checks the Picasa tab against a replacement server that serves picasa.json. The album list shows
 * five albums a page under a load more footer, and an AlbumName in the tab narrows it to one
 * album. An album opens a grid of twenty photos a page, and a photo opens a slideshow that steps
 * by button or by timer and stops when destroyed. The AppState Picasa caches are cleared before
 * each test so no pages carry over, and image loads are stopped after each test.
 */
package android.pidex.application.appvap.picasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PicasaAlbumListActivityTest {

	@After
	public void stopImageLoads() {
		// Image loads are stopped after each test so work from one test's screens does not run on
		// into the next.
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/* Six albums, so the first page holds five; the first album has 25 photos, the others 2 */
	@Before
	public void records() throws Exception {
		// Each photo gets the id album-photo and a day that cycles from 1 to 9, so photo 3 is
		// dated 2014-03-04.
		JSONArray albums = new JSONArray();
		for (int a = 0; a < 6; a++) {
			JSONArray photos = new JSONArray();
			for (int p = 0; p < (a == 0 ? 25 : 2); p++) {
				photos.put(new JSONObject().put("id", a + "-" + p).put("title", "photo " + p).put("updated", "2014-03-0" + (p % 9 + 1))
						.put("file", "p" + p + ".png"));
			}
			// The list shows name, such as Album3. The AlbumName test passes "album 3", which
			// matches this title, Album 3, only apart from case.
			albums.put(new JSONObject().put("id", "a" + a).put("name", "Album" + a).put("title", "Album " + a).put("updated", "2014-04-01")
					.put("photos", photos));
		}
		JSONObject user = new JSONObject().put("user", "lynxalbums").put("id", "1048").put("name", "Lynx Albums").put("albums", albums);
		Files.write(new File(data.getRoot(), "picasa.json").toPath(), new JSONObject().put("users", new JSONArray().put(user)).toString().getBytes());
		ReplacementServer.start(data.getRoot());
		// The three caches live in the AppState singleton across tests, so each test starts with
		// them empty.
		AppState.getInstance().picasaCache.clear();
		AppState.getInstance().picasaLoadedOffsets.clear();
		AppState.getInstance().picasaRemainingCounts.clear();
	}

	private PicasaAlbumListActivity openList() throws Exception {
		return openList("");
	}

	private PicasaAlbumListActivity openList(String albumName) throws Exception {
		Tabs.load("picasa", new JSONObject().put("TabScreenTitle", "Albums").put("UserName", "lynxalbums").put("AlbumName", albumName));
		PicasaAlbumListActivity list = Tabs.start(PicasaAlbumListActivity.class, 0).get();
		ListView rows = list.findViewById(R.id.lvPicasaAlbumList);
		// The list's adapter is set once its load finishes, so the test waits for it.
		waitUntil(() -> rows.getAdapter() != null);
		return list;
	}

	private PicasaAlbumDetailActivity openFirstAlbum() throws Exception {
		PicasaAlbumListActivity list = openList();
		((ListView) list.findViewById(R.id.lvPicasaAlbumList)).performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		PicasaAlbumDetailActivity album = Robolectric.buildActivity(PicasaAlbumDetailActivity.class, opened).setup().get();
		waitUntil(() -> album.photoGridView.getAdapter() != null);
		return album;
	}

	@Test
	public void theAlbumsShowTheirPhotoRowsAndLoadMoreAddsTheRest() throws Exception {
		PicasaAlbumListActivity list = openList();
		ListView rows = list.findViewById(R.id.lvPicasaAlbumList);
		assertEquals("Albums", text(list, R.id.screenTitle));
		// The footer counts as an adapter item, so it is subtracted: five of the six albums show
		// on the first page, and the visible button means more remain.
		assertEquals(5, rows.getAdapter().getCount() - rows.getFooterViewsCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("Album0", ((TextView) first.findViewById(R.id.albumTitle)).getText().toString());
		assertEquals("25", ((TextView) first.findViewById(R.id._tv_rss_photo_count)).getText().toString());
		assertTrue(first.findViewById(R.id.rss_item_main_album_image) != null);
		View more = list.footerView.findViewById(R.id.btnGetMoreAudio);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		// The second page brings the sixth album; none remain after it, so the button hides.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 6
				&& more.getVisibility() == View.GONE);
		View last = rows.getAdapter().getView(5, null, rows);
		assertEquals("Album5", ((TextView) last.findViewById(R.id.albumTitle)).getText().toString());
		// A two-photo album's row shows a second thumbnail too.
		assertTrue(last.findViewById(R.id.rss_item_thumb_2) != null);
		assertEquals(View.GONE, list.footerView.findViewById(R.id.btnGetMoreAudio).getVisibility());
	}

	@Test
	public void anAlbumNameInTheTabListsOnlyThatAlbumWithItsPhotos() throws Exception {
		PicasaAlbumListActivity list = openList("album 3");
		ListView rows = list.findViewById(R.id.lvPicasaAlbumList);
		// With "album 3", only that album is listed, with both of its photos and no load more.
		assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Album3", ((TextView) row.findViewById(R.id.albumTitle)).getText().toString());
		assertEquals(2, list.albums.get(0).getPhotos().size());
		assertEquals(View.GONE, list.footerView.findViewById(R.id.btnGetMoreAudio).getVisibility());
	}

	@Test
	public void anAlbumNameThatMatchesNothingHidesLoadMoreWhenTapped() throws Exception {
		PicasaAlbumListActivity list = openList("no such album");
		View more = list.footerView.findViewById(R.id.btnGetMoreAudio);
		more.performClick();
		// The button hides after a load that finds nothing, and the test also waits for its
		// progress dialog to close.
		waitUntil(() -> more.getVisibility() == View.GONE && !list.progressDialog.isShowing());
	}

	@Test
	public void loadMoreShowsEveryPageSoFarAndARecycledCellLoadsItsOwnPhoto() throws Exception {
		File file = new File(data.getRoot(), "picasa.json");
		JSONObject records = new JSONObject(new String(Files.readAllBytes(file.toPath())));
		JSONArray photos = records.getJSONArray("users").getJSONObject(0).getJSONArray("albums").getJSONObject(0).getJSONArray("photos");
		// Photos 25 to 64 are added, so album 0 holds 65, and pages of 20 show 20, then 40, then
		// 60.
		for (int p = 25; p < 65; p++) {
			photos.put(new JSONObject().put("id", "0-" + p).put("title", "photo " + p).put("updated", "2014-03-01").put("file", "p" + p + ".png"));
		}
		Files.write(file.toPath(), records.toString().getBytes());
		PicasaAlbumDetailActivity album = openFirstAlbum();
		// The view for position 0 is passed back as the recycled view for position 1. Its image
		// must then load position 1's URL, followed by a suffix after "_".
		View cell = album.photoAdapter.getView(1, album.photoAdapter.getView(0, null, album.photoGridView), album.photoGridView);
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.grid_item_image));
		assertTrue(loading, loading != null && loading.startsWith(album.photos.get(1).getImageUrl() + "_"));

		album.loadMoreButton.performClick();
		waitUntil(() -> album.photoGridView.getAdapter().getCount() == 40);
		album.loadMoreButton.performClick();
		waitUntil(() -> album.photoGridView.getAdapter().getCount() == 60);
		// Each load more adds a page to what is already shown, and item 25 is photo 25, so order
		// holds across pages.
		assertEquals("photo 25", ((SlideShowItem) album.photoGridView.getAdapter().getItem(25)).getTitle());
	}

	@Test
	public void anAlbumOpensItsPhotoGridAndLoadMoreShowsTheRest() throws Exception {
		PicasaAlbumDetailActivity album = openFirstAlbum();
		assertEquals("Lynx Albums", text(album, R.id.screenTitle));
		assertEquals("Album0", text(album, R.id.tvAlbumName));
		assertEquals("25", text(album, R.id.tvAlbumPhotoCount));
		// The first page holds 20 of album 0's 25 photos, and the visible button means more
		// remain.
		assertEquals(20, album.photoGridView.getAdapter().getCount());
		assertEquals(View.VISIBLE, album.loadMoreButton.getVisibility());

		album.loadMoreButton.performClick();
		// The second page adds the last 5 and hides the button.
		waitUntil(() -> album.photoGridView.getAdapter() != null && album.photoGridView.getAdapter().getCount() == 25);
		assertEquals(View.GONE, album.loadMoreButton.getVisibility());
	}

	@Test
	public void aPhotoOpensTheSlideshowThatSteps() throws Exception {
		PicasaAlbumDetailActivity album = openFirstAlbum();
		((AdapterView<?>) album.photoGridView).performItemClick(null, 3, 3);
		Intent opened = shadowOf(album).getNextStartedActivity();
		ActivityController<PicasaPhotoSlideShowActivity> showing = Robolectric.buildActivity(PicasaPhotoSlideShowActivity.class, opened).setup();
		Activity show = showing.get();
		assertEquals("photo 3", text(show, R.id.tvPhotoTitle));
		assertEquals("2014-03-04", text(show, R.id.tvPhotoDate));

		// Next steps to photo 4, and two Previous steps then reach photo 2.
		show.findViewById(R.id.imgNextButton).performClick();
		assertEquals("photo 4", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgPreviousButton).performClick();
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals("photo 2", text(show, R.id.tvPhotoTitle));
		// Play steps one photo at once, to photo 3, and one more after 3 s, to photo 4. Previous
		// stops the show, so the button shows the play image again.
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("photo 3", text(show, R.id.tvPhotoTitle));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("photo 4", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals(R.drawable.img_play, shadowOf(show.<ImageView>findViewById(R.id.imgPlaySlideShow).getDrawable()).getCreatedFromResId());

		/* a show still running when the screen goes stops with it */
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		showing.pause().stop().destroy();
		// Play moved to photo 4 at once. The 3 s after destroy bring no further step, so the title
		// stays at photo 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("photo 4", text(show, R.id.tvPhotoTitle));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Polls for up to 20 s of wall time, idling the main looper and then sleeping 20 ms each
	 * round, and fails with "timed out" if done never holds.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
