/*
 * Robolectric tests for the Pinterest tab. Before each test, a records file with one user and two
 * pins, plus one pin image, is written into a temporary folder, and that folder is passed to
 * ReplacementServer before any screen opens. open loads the tab settings through Tabs, starts the
 * list screen and polls with waitUntil until the grid adapter exists, because the adapter appears
 * only after loading finishes, not when start returns. The tests then read the header and grid,
 * follow a pin click into the detail screen, and recover from a missing records file with a
 * refresh.
 */
package android.pidex.application.appvap.pinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.annotation.GraphicsMode;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinterestImageListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Before
	public void records() throws Exception {
		// Only the first pin's image, cake.png, is written. chair.png is named but has no file,
		// and the tests check the image of pin 0 alone.
		JSONArray pins = new JSONArray()
				.put(new JSONObject().put("id", "1").put("description", "Strawberry layer cake").put("like_count", 1042).put("comment_count", 5).put("file", "cake.png"))
				.put(new JSONObject().put("id", "2").put("description", "Walnut chair").put("like_count", 9).put("comment_count", 1).put("file", "chair.png"));
		JSONObject user = new JSONObject().put("username", "lynxpins").put("full_name", "Lynx Pins").put("follower_count", 1280)
				.put("image", "avatar.png").put("pins", pins);
		Files.write(new File(data.getRoot(), "pinterest.json").toPath(), new JSONObject().put("users", new JSONArray().put(user)).toString().getBytes());
		Files.copy(Paths.get("stubs/data/pinterest_cake.png"), new File(data.getRoot(), "cake.png").toPath());
		ReplacementServer.start(data.getRoot());
	}

	private PinterestImageListActivity open() throws Exception {
		Tabs.load("pinterest", new JSONObject().put("TabScreenTitle", "Pins").put("UserName", "lynxpins"));
		PinterestImageListActivity list = Tabs.start(PinterestImageListActivity.class, 0).get();
		waitUntil(() -> list.gridAdapter != null);
		return list;
	}

	@Test
	public void theHeaderShowsTheUsersCountsAndThePinGrid() throws Exception {
		PinterestImageListActivity list = open();
		assertEquals("Pins", text(list, R.id.screenTitle));
		assertEquals("lynxpins", text(list, R.id.header_pinterest_user_name));
		// The two pins in the records give a pin count of 2, and follower_count 1280 is shown with
		// a grouping comma.
		assertEquals("2", text(list, R.id.header_pins_count));
		assertEquals("1,280", text(list, R.id.header_followers_count));
		assertEquals(2, list.gridView.getAdapter().getCount());
	}

	@Test
	public void aPinOpensItsDetailWithImageAndCaption() throws Exception {
		PinterestImageListActivity list = open();
		// Position 0 is the first pin, so the detail screen gets the cake's description, likes and
		// comments.
		list.gridView.performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(PinterestImageDetailActivity.class, opened).setup().get();
		assertEquals("Strawberry layer cake", text(detail, R.id.tvUserComment));
		assertEquals("lynxpins", text(detail, R.id.screenTitle));
		// like_count 1042 is shown with a grouping comma, while comment_count 5 has no comma to
		// add.
		assertEquals("1,042", text(detail, R.id.tvInstaLikesCount));
		assertEquals("5", text(detail, R.id.tvInstaCommentsCount));
		// the cake image (#F48FB1) from the pin's URL, in the RGB_565 that the display options ask for
		ImageView photo = detail.findViewById(R.id.imgDetailPhoto);
		// Each channel of #F48FB1 is cut to 5, 6 and 5 bits and widened again: 0xF4 becomes 30 and
		// then 0xF7, 0x8F becomes 35 and then 0x8E, and 0xB1 becomes 22 and then 0xB5, which gives
		// the expected #F78EB5.
		waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == Color.parseColor("#F78EB5"));
	}

	@Test
	public void aRefreshAfterAFailedLoadShowsTheGrid() throws Exception {
		// With the records file renamed away, the first load finds nothing and the screen hides
		// its grid. Renaming it back before the refresh click lets the second load succeed and
		// build the adapter.
		File records = new File(data.getRoot(), "pinterest.json"), kept = new File(data.getRoot(), "kept.json");
		assertTrue(records.renameTo(kept));
		Tabs.load("pinterest", new JSONObject().put("TabScreenTitle", "Pins").put("UserName", "lynxpins"));
		PinterestImageListActivity list = Tabs.start(PinterestImageListActivity.class, 0).get();
		waitUntil(() -> list.gridView.getVisibility() == View.GONE);
		assertTrue(kept.renameTo(records));
		list.refreshButton.performClick();
		waitUntil(() -> list.gridAdapter != null);
		assertEquals(View.VISIBLE, list.gridView.getVisibility());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls against a wall-clock deadline of 20 seconds. Each round idles the main looper so
		// that results posted by background work reach the views, then sleeps 20 ms.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more after the loop, so a condition met on the last round still passes and
		// only a real timeout fails.
		assertTrue("timed out", done.getAsBoolean());
	}
}
