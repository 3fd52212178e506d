/*
 * Checks the tumblr tab end to end. A blog with four posts is written as tumblr.json and handed to
 * ReplacementServer. The first screen lists the distinct post types, and tapping a type reopens
 * the same activity for that type's posts. Tapping a post then opens a detail screen whose web
 * view loads the post page. Each next screen is built by hand from the Intent the previous one
 * started, since Robolectric only records started activities.
 */
package android.pidex.application.appvap.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TumblrTypeListActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Polls every 20 ms for up to 20 seconds, running the main looper's queued work each round so
	 * that work posted to the main thread reaches the screen. The final assert fails the test on a
	 * timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Builds the row view from the adapter with no view to reuse and reads its tvTitle text.
	 */
	private static String row(TumblrTypeListActivity screen, int position) {
		View row = screen.listView.getAdapter().getView(position, null, screen.listView);
		return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
	}

	@Test
	public void listsThePostTypesThenTheirPostsAndOpensAPost() throws Exception {
		JSONArray posts = new JSONArray()
				.put(new JSONObject().put("id", 1).put("type", "text").put("body", "Hello from the blog"))
				.put(new JSONObject().put("id", 2).put("type", "photo").put("caption", "The harbour").put("photo", "harbour.png"))
				.put(new JSONObject().put("id", 3).put("type", "quote").put("text", "Be kind"))
				.put(new JSONObject().put("id", 4).put("type", "photo").put("caption", "The hills").put("photo", "hills.png"));
		JSONObject blogs = new JSONObject().put("lynxdemo", new JSONObject().put("title", "Lynx Demo").put("posts", posts));
		Files.write(new File(folder.getRoot(), "tumblr.json").toPath(), new JSONObject().put("blogs", blogs).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());

		Tabs.load("tumblr", new JSONObject().put("TabScreenTitle", "Our blog").put("UserName", "lynxdemo"));
		TumblrTypeListActivity types = Tabs.start(TumblrTypeListActivity.class, 0).get();
		waitFor(() -> types.listView.getAdapter() != null);
		// Four posts of three types give three rows, in the order the types first appear in the
		// posts: text, photo, quote.
		assertEquals(3, types.listView.getAdapter().getCount());
		assertEquals("Text", row(types, 0));
		assertEquals("Photo", row(types, 1));
		assertEquals("Quote", row(types, 2));

		types.listView.performItemClick(null, 1, 1);
		TumblrTypeListActivity photos = Robolectric.buildActivity(TumblrTypeListActivity.class,
				shadowOf(types).getNextStartedActivity()).setup().get();
		assertEquals("Photo", ((TextView) photos.findViewById(R.id.screenTitle)).getText().toString());
		assertEquals(2, photos.listView.getAdapter().getCount());
		// Posts 2 and 4 are photos, so row 1 is the second one, and its id 4 and the user name
		// appear in the page address checked below.
		assertEquals("The hills", row(photos, 1));

		photos.listView.performItemClick(null, 1, 1);
		Intent opened = shadowOf(photos).getNextStartedActivity();
		TumblrPostDetailActivity detail = Robolectric.buildActivity(TumblrPostDetailActivity.class, opened).setup().get();
		WebView web = detail.findViewById(R.id.tumblrPostWebView);
		assertEquals("http://lynxdemo.tumblr.com/post/4", shadowOf(web).getLastLoadedUrl());
		// Signals the end of loading by hand so the detail screen can close its progress dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://lynxdemo.tumblr.com/post/4");
		assertFalse(detail.progressDialog.isShowing());
		detail.findViewById(R.id.btnBack).performClick();
		assertTrue(detail.isFinishing());
	}
}
