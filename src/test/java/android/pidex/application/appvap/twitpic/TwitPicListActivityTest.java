/*
 * Checks the twitpic tab against a user with 25 pictures served by ReplacementServer. The list
 * shows a header with the user and the count, and 20 rows until the footer's more button adds the
 * rest. A row opens a slideshow that steps back, forward and on a timer. Image loads are stopped
 * after each test, and the before step clears the app's caches so no test starts from another's
 * data.
 */
package android.pidex.application.appvap.twitpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TwitPicListActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Before
	public void records() throws Exception {
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 25; i++) {
			images.put(new JSONObject().put("id", "60" + i).put("short_id", "s" + i).put("message", "Picture " + i)
					.put("timestamp", "2013-06-02 14:05:11").put("file", "s" + i + ".png"));
		}
		JSONObject user = new JSONObject().put("id", "2118436").put("twitter_id", "14212345").put("username", "lynxpics")
				.put("name", "Lynx Pics").put("images", images);
		Files.write(new File(data.getRoot(), "twitpic.json").toPath(), new JSONObject().put("users", new JSONArray().put(user)).toString().getBytes());
		ReplacementServer.start(data.getRoot());
		// Both caches are cleared so the list reads this test's records rather than anything kept
		// from an earlier test.
		AppState.getInstance().valuesCache.clear();
		AppState.getInstance().twitpicCache.clear();
	}

	private TwitPicListActivity open(String userName) throws Exception {
		Tabs.load("twitpic", new JSONObject().put("TabScreenTitle", "TwitPic").put("UserName", userName));
		return Tabs.start(TwitPicListActivity.class, 0).get();
	}

	@Test
	public void theHeaderShowsTheUserAndCountAndMoreAddsTheNextPage() throws Exception {
		TwitPicListActivity list = open("lynxpics");
		waitUntil(() -> list.adapter != null);
		assertEquals("Lynx Pics", ((TextView) list.headerView.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("25", ((TextView) list.headerView.findViewById(R.id.tvPhotoCount)).getText().toString());
		// Only 20 of the 25 pictures are shown before more is pressed.
		assertEquals(20, list.adapter.getCount());
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("Picture 1", ((TextView) row.findViewById(R.id.tvTwitPicComment)).getText().toString());
		// The fixed timestamp lies in the past, so the age is shown in days.
		assertTrue(((TextView) row.findViewById(R.id.tvTwitPicTime)).getText().toString().endsWith(" days ago"));

		// More replaces the adapter rather than growing it, so the wait is for a new adapter
		// object, and the old one still counts 20.
		TwitPicAdapter shown = list.adapter;
		list.footerView.findViewById(R.id.btnGetMoreAudio).performClick();
		waitUntil(() -> list.adapter != shown);
		assertEquals(20, shown.getCount());
		assertEquals(25, list.adapter.getCount());
		View last = list.adapter.getView(24, null, list.listView);
		assertEquals("Picture 25", ((TextView) last.findViewById(R.id.tvTwitPicComment)).getText().toString());
	}

	@Test
	public void aRowOpensTheSlideshowThatSteps() throws Exception {
		TwitPicListActivity list = open("lynxpics");
		waitUntil(() -> list.adapter != null);
		ListView rows = list.findViewById(R.id.lvTwitPic);
		// Position 0 is the header and position 21 is the footer after 20 rows, so neither tap
		// starts a screen. Position 2 is the second picture, passed on as index 1.
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 21, 21); // the Get More footer
		assertNull(shadowOf(list).getNextStartedActivity());
		rows.performItemClick(null, 2, 2);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(1, opened.getIntExtra("index", -1));

		Activity show = Robolectric.buildActivity(TwitPicPhotoSlideShowActivity.class, opened).setup().get();
		assertEquals("Picture 2\n2013-06-02 14:05:11", text(show, R.id.tvPhotoDate));
		show.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals("Picture 1\n2013-06-02 14:05:11", text(show, R.id.tvPhotoDate));
		show.findViewById(R.id.imgPreviousButton).performClick();
		// Previous from the first picture wraps to the last loaded one, Picture 20, not Picture
		// 25.
		assertEquals("Picture 20\n2013-06-02 14:05:11", text(show, R.id.tvPhotoDate));
		show.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Play steps at once, wrapping from Picture 20 to Picture 1, and the next step comes
		// within three seconds.
		assertEquals("Picture 1", text(show, R.id.tvPhotoTitle));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Picture 2", text(show, R.id.tvPhotoTitle));
		show.findViewById(R.id.imgNextButton).performClick();
		// Pressing next during play leaves the play button showing img_play again.
		assertEquals(R.drawable.img_play, shadowOf(show.<ImageView>findViewById(R.id.imgPlaySlideShow).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anEmptyUserNameShowsItsMessage() throws Exception {
		open("");
		assertTrue(ShadowToast.showedToast("Invalid Username"));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 seconds, idling the main looper and then sleeping 20 ms each round;
		// after the loop the condition is asserted, so a timeout fails with "timed out".
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
