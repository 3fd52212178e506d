/*
 * Robolectric tests of the Flickr screens: the photoset list for a configured user, the photo grid
 * of one set, and the slideshow. Before each test, a flickr.json with two users, their photosets
 * and their photos is written to a temporary folder, ReplacementServer is started on it, and the
 * flickrCache held in AppState is emptied. Tests configure tabs through Tabs.load, start them with
 * Tabs.start, and use waitUntil to idle the main looper while background loads post their results.
 */
package android.pidex.application.appvap.flickr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FlickrPhotoSetListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Before
	public void records() throws Exception {
		// lynxphotos owns set 721 with two photos and set 722 with one; lynxtravel owns set 731
		// with one photo.
		JSONArray harbour = new JSONArray().put(photo("11", "Harbour at dawn")).put(photo("12", "Lighthouse"));
		JSONObject user = new JSONObject().put("nsid", "61021753@N02").put("username", "lynxphotos").put("photosets", new JSONArray()
				.put(set("721", "Harbour walk", harbour)).put(set("722", "Market day", new JSONArray().put(photo("13", "Stalls")))));
		JSONObject other = new JSONObject().put("nsid", "70011@N01").put("username", "lynxtravel").put("photosets", new JSONArray()
				.put(set("731", "Coast", new JSONArray().put(photo("21", "Cliffs")))));
		Files.write(new File(data.getRoot(), "flickr.json").toPath(), new JSONObject().put("users", new JSONArray().put(user).put(other)).toString().getBytes());
		ReplacementServer.start(data.getRoot());
		// The cache lives on the AppState instance rather than on the test, so it is cleared here
		// to keep sets cached by one test from answering the next.
		AppState.getInstance().flickrCache.clear();
	}

	@Test
	public void aUserNameListsThePhotosetsWithTheirCountsAndASetOpensItsGrid() throws Exception {
		Tabs.load("flickr", new JSONObject().put("TabScreenTitle", "Photos").put("UserName", "lynxphotos").put("PhotoSetName", "").put("UserID", ""));
		Activity list = Tabs.start(FlickrPhotoSetListActivity.class, 0).get();
		ListView sets = list.findViewById(R.id.lvFlickrPhotoset);
		// The adapter appears only once the sets have come back from the server.
		waitUntil(() -> sets.getAdapter() != null);

		assertEquals("Photos", text(list, R.id.screenTitle));
		assertEquals("lynxphotos", text(list, R.id.tvFlickrUserName));
		// The header shows the user name and the number of photosets, 2 for lynxphotos.
		assertEquals("2", text(list, R.id.tvFlickrPhotoSetCount));
		View row = sets.getAdapter().getView(1, null, sets);
		// Position 1 is the second set, Market day, with its one photo.
		assertEquals("Market day", text(row, R.id.tvPhotoSetTitle));
		assertEquals("1", text(row, R.id.tvPhotoSetCount));

		// Clicking position 0 opens set 721; the extra carries the set's id, not its position.
		sets.performItemClick(row, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals("721", opened.getStringExtra("photoSetIndex"));
		Activity grid = Robolectric.buildActivity(FlickrPhotoSetPhotoDisplayActivity.class, opened).setup().get();
		AdapterView<?> photos = grid.findViewById(R.id.MyGrid);
		waitUntil(() -> photos.getAdapter() != null);
		assertEquals(2, photos.getAdapter().getCount());
		// The expected URL is read from the grid activity's static photos list, which this load
		// fills.
		assertRecycledCellLoads(photos, FlickrPhotoSetPhotoDisplayActivity.photos.get(1).getUrl());
		assertEquals("Harbour walk", text(grid, R.id.tvAlbumTitle));
		assertEquals("2", text(grid, R.id.tvPhotoCount));

		// Adds a third photo to set 721 in the server file and refreshes; reaching 3 shows that
		// the refresh asks the server again instead of reusing the two photos already shown.
		File file = new File(data.getRoot(), "flickr.json");
		JSONObject records = new JSONObject(new String(Files.readAllBytes(file.toPath())));
		records.getJSONArray("users").getJSONObject(0).getJSONArray("photosets").getJSONObject(0).getJSONArray("photos").put(photo("14", "Ferry"));
		Files.write(file.toPath(), records.toString().getBytes());
		grid.findViewById(R.id.refreshImageView).performClick();
		waitUntil(() -> photos.getAdapter().getCount() == 3);
	}

	@Test
	public void aReopenedTabListsTheCachedSetsAndOpensTheTappedOne() throws Exception {
		JSONObject tab = new JSONObject().put("TabScreenTitle", "Photos").put("UserName", "lynxphotos").put("PhotoSetName", "").put("UserID", "");
		// Two flickr tabs with ids 0 and 1; the second tab's data is a copy made through toString,
		// so setting its UserName to lynxtravel leaves tab 0 on lynxphotos.
		Tabs.load(new JSONArray().put(new JSONObject().put("TabID", "0").put("TabType", "flickr").put("TabData", tab))
				.put(new JSONObject().put("TabID", "1").put("TabType", "flickr").put("TabData", new JSONObject(tab.toString()).put("UserName", "lynxtravel"))));
		ListView first = Tabs.start(FlickrPhotoSetListActivity.class, 0).get().findViewById(R.id.lvFlickrPhotoset);
		waitUntil(() -> first.getAdapter() != null);
		/* another user's tab in between */
		ListView travel = Tabs.start(FlickrPhotoSetListActivity.class, 1).get().findViewById(R.id.lvFlickrPhotoset);
		// Waits for tab 1's own sets, so both users have been loaded before tab 0 is started
		// again.
		waitUntil(() -> travel.getAdapter() != null);

		Activity again = Tabs.start(FlickrPhotoSetListActivity.class, 0).get();
		ListView sets = again.findViewById(R.id.lvFlickrPhotoset);
		// There is no wait here: both sets of lynxphotos must be on screen straight after the
		// start, even though another user's sets were loaded in between.
		assertEquals(2, sets.getAdapter().getCount());
		// The set ids started for positions 1 and 0 show that the clicks map to the reopened
		// user's sets, not to lynxtravel's set 731.
		sets.performItemClick(null, 1, 1);
		assertEquals("722", shadowOf(again).getNextStartedActivity().getStringExtra("photoSetIndex"));
		sets.performItemClick(null, 0, 0);
		assertEquals("721", shadowOf(again).getNextStartedActivity().getStringExtra("photoSetIndex"));
	}

	@Test
	public void aPhotoSetIdOfZeroListsTheUsersPhotosets() throws Exception {
		// A PhotoSetID of "0" still leads to the user's set list, not to a grid.
		Tabs.load("flickr", new JSONObject().put("TabScreenTitle", "Photos").put("UserName", "lynxphotos").put("PhotoSetID", "0").put("PhotoSetName", "")
				.put("UserID", ""));
		ListView sets = Tabs.start(FlickrPhotoSetListActivity.class, 0).get().findViewById(R.id.lvFlickrPhotoset);
		assertNotNull(sets);
		waitUntil(() -> sets.getAdapter() != null);
		assertEquals(2, sets.getAdapter().getCount());
	}

	@Test
	public void aTabWithAPhotoSetIdShowsItsGridAndAPhotoOpensTheSlideshow() throws Exception {
		// This tab has a PhotoSetID and no UserName, and the same list activity shows the grid of
		// set 721 directly.
		Tabs.load("flickr", new JSONObject().put("TabScreenTitle", "Harbour").put("PhotoSetID", "721").put("PhotoSetName", "Harbour walk"));
		Activity gridScreen = Tabs.start(FlickrPhotoSetListActivity.class, 0).get();
		AdapterView<?> grid = gridScreen.findViewById(R.id.MyGrid);
		// The count is asserted without waiting.
		assertEquals(2, grid.getAdapter().getCount());
		// On this path the expected URL comes from AppState.flickrPhotos.
		assertRecycledCellLoads(grid, AppState.flickrPhotos.get(1).getUrl());
		assertEquals("Harbour walk", text(gridScreen, R.id.tvAlbumTitle));

		// Position 1 opens the slideshow on Lighthouse, the second of the two photos.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(gridScreen).getNextStartedActivity();
		ActivityController<FlickrPhotoSlideShowActivity> showing = Robolectric.buildActivity(FlickrPhotoSlideShowActivity.class, opened).setup();
		Activity show = showing.get();
		assertEquals("Lighthouse", text(show, R.id.tvPhotoTitle));
		// Next from the last of the two photos wraps round to Harbour at dawn, and previous steps
		// back again.
		show.findViewById(R.id.imgNextButton).performClick();
		assertEquals("Harbour at dawn", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals("Lighthouse", text(show, R.id.tvPhotoTitle));

		// Starting the show advances one photo as soon as the looper idles, then one more every 3
		// seconds: Harbour at dawn at once, Lighthouse after 3 s.
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Harbour at dawn", text(show, R.id.tvPhotoTitle));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Lighthouse", text(show, R.id.tvPhotoTitle));
		// A second click on play stops the show: 9 s later, three steps' worth of time, the title
		// has not moved.
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals("Lighthouse", text(show, R.id.tvPhotoTitle));
		// Play again and then previous: the button is back on the img_play drawable, so a manual
		// step ends a running show.
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals(R.drawable.img_play, shadowOf(show.<ImageView>findViewById(R.id.imgPlaySlideShow).getDrawable()).getCreatedFromResId());

		/* a show still running when the screen goes stops with it */
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = text(show, R.id.tvPhotoTitle);
		// The activity is paused, stopped and destroyed, then the looper runs for 3 s, one step's
		// length, and the title must stay the same.
		showing.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, text(show, R.id.tvPhotoTitle));
	}

	@Test
	public void anUnknownUserShowsTheInvalidUserNameMessage() throws Exception {
		Tabs.load("flickr", new JSONObject().put("TabScreenTitle", "Photos").put("UserName", "nobody").put("PhotoSetName", "").put("UserID", ""));
		Activity list = Tabs.start(FlickrPhotoSetListActivity.class, 0).get();
		// ProgressDialog is a subclass of AlertDialog, so the wait skips the loading spinner and
		// holds out for the message dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.strInvalidUsername), shadowOf(shown).getMessage().toString());
		// The set list stays in the layout behind the message.
		assertNotNull(list.findViewById(R.id.lvFlickrPhotoset));
	}

	private static JSONObject set(String id, String title, JSONArray photos) throws Exception {
		// Each set also carries secret, server and farm values; these are fixed, apart from the
		// secret, which repeats the id.
		return new JSONObject().put("id", id).put("title", title).put("secret", "s" + id).put("server", "42").put("farm", 1).put("photos", photos);
	}

	private static JSONObject photo(String id, String title) throws Exception {
		// Each photo names its image file, id.png, for the server to return.
		return new JSONObject().put("id", id).put("secret", "s" + id).put("server", "42").put("farm", 1).put("title", title).put("file", id + ".png");
	}

	/* A grid cell handed back for reuse at position 1 loads the photo of position 1 */
	static void assertRecycledCellLoads(AdapterView<?> grid, String url) {
		// The cell built for position 0 is passed back as the convert view for position 1, the
		// same path a scrolling grid takes when it reuses a cell.
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		// The image loader records, for each image view, the key it is loading, which is the URI
		// followed by "_" and the target size, so the check is a prefix match.
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.grid_item_image));
		assertTrue(loading, loading != null && loading.startsWith(url + "_"));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls against a 20-second deadline, idling the main looper and then sleeping 20 ms each
		// round; the assert after the loop fails the test on timeout.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
