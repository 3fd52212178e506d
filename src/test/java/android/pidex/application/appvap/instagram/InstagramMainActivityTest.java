/*
 * Robolectric tests of the Instagram tab against a ReplacementServer that serves the temporary
 * folder, where instagram.json holds the users, media and tokens built before each test. Each test
 * starts the tab through Tabs, then moves from screen to screen with follow, which takes the
 * Intent the current activity started and builds the target activity from it. Results appear only
 * after later main-looper work, so loaded and waitFor keep idling the looper until the screen
 * settles. The shared AppState caches and the saved session are reset before each test so earlier
 * data cannot leak in.
 */
package android.pidex.application.appvap.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramMainActivityTest {

	/**
	 * Stops image loads a test started so that none carry into the next test.
	 */
	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The backend data; a test that edits it calls save so the server serves the change.
	 */
	JSONObject records;

	@Before
	public void records() throws Exception {
		// Media m1 to m25 for user 1, each one hour later than the one before, so m25 is the
		// newest and is expected first in the grid.
		JSONArray media = new JSONArray();
		for (int i = 1; i <= 25; i++) {
			media.put(new JSONObject().put("id", "m" + i).put("user", "1").put("created_time", String.valueOf(1400000000L + i * 3600))
					.put("caption", "Post " + i).put("image", "p.png").put("thumbnail", "t.png"));
		}
		// Index 24 is m25, the newest post: liked by users 2 and 3 and commented on by user 3,
		// which the detail test counts.
		media.getJSONObject(24).put("likes", new JSONArray().put("2").put("3")).put("comments", new JSONArray()
				.put(new JSONObject().put("from", "3").put("text", "Lovely light").put("created_time", "1400100000")));
		// Index 23 is m24, which sits at grid position 1 and opens the video player.
		media.getJSONObject(23).put("type", "video").put("video", "clip.mp4");
		// One post by user 2, so Anna's grid shows exactly one cell while user 1 still counts 25.
		media.put(new JSONObject().put("id", "a1").put("user", "2").put("created_time", "1400000000").put("image", "p.png"));
		// tok1 maps to user 1, the signed-in account whose profile the tab shows.
		records = new JSONObject().put("signin", "1").put("tokens", new JSONObject().put("tok1", "1")).put("media", media)
				.put("users", new JSONArray().put(user("1", "lynxphoto", "Lynx Photo", 12, 340))
						.put(user("2", "anna", "Anna Liker", 5, 7)).put(user("3", "ben", "Ben Commenter", 8, 9)));
		save();
		// Every image name the records use exists as a small PNG, so image loads find a file.
		for (String name : new String[] { "p.png", "t.png", "me.png" })
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
		ReplacementServer.start(folder.getRoot());
		// AppState keeps one shared instance across tests, so its caches are emptied before the
		// server data is read again.
		AppState.getInstance().instagramCache.clear();
		AppState.getInstance().instagramMediaCache.clear();
		AppState.getInstance().prefsCache.clear();
		// Each test starts signed in as user 1; the connect test clears this first.
		connect("tok1");
	}

	static JSONObject user(String id, String name, String fullName, int follows, int followers) throws Exception {
		return new JSONObject().put("id", id).put("username", name).put("full_name", fullName).put("profile_picture", "me.png")
				.put("follows", follows).put("followed_by", followers);
	}

	void save() throws Exception {
		Files.write(new File(folder.getRoot(), "instagram.json").toPath(), records.toString().getBytes("UTF-8"));
	}

	static void connect(String token) {
		AppState.setStringPref("instaToken", token, RuntimeEnvironment.getApplication());
		new SessionStore(RuntimeEnvironment.getApplication()).save(token, "1", "lynxphoto", "Lynx Photo");
	}

	/**
	 * Polls until done holds, idling the main looper so posted callbacks run and sleeping 10 ms
	 * between checks; once 20 seconds pass, the assertion fails the test with "timed out".
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Starts the tab as tab 0 with its title and user name, then waits for the first page.
	 */
	static InstagramMainActivity startTab() throws Exception {
		Tabs.load("instagram", new JSONObject().put("TabScreenTitle", "Our photos").put("UserName", "LynxPhoto"));
		return loaded(Tabs.start(InstagramMainActivity.class, 0).get());
	}

	static InstagramMainActivity loaded(InstagramMainActivity screen) throws Exception {
		// The screen counts as loaded once the grid has an adapter and the progress dialog has
		// closed.
		waitFor(() -> screen.gridAdapter != null && !screen.progressDialog.isShowing());
		return screen;
	}

	/**
	 * Waits until from has started an activity, consumes that Intent, checks it names the expected
	 * class, and builds and sets up that activity from it, so the Intent's extras reach the new
	 * screen.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row view for position from the adapter with no recycled view and reads one
	 * TextView from it.
	 */
	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static InstagramPhotoDetailActivity detail(InstagramMainActivity screen, int position) throws Exception {
		// The view argument is null; only the position and id reach the grid's click listener.
		screen.gridView.performItemClick(null, position, position);
		return follow(screen, InstagramPhotoDetailActivity.class);
	}

	@Test
	public void userGridShowsHeaderAndMediaPagesAndRefreshes() throws Exception {
		InstagramMainActivity screen = startTab();

		assertEquals("Our photos", text(screen, R.id.screenTitle));
		assertEquals("Lynx Photo", text(screen, R.id.tvFullName));
		assertEquals("lynxphoto", text(screen, R.id.tvUserName));
		// 25 counts only user 1's posts, not a1 of user 2.
		assertEquals("25", text(screen, R.id.tvMediaCount));
		assertEquals("340", text(screen, R.id.tvFollowersCount));
		assertEquals("12", text(screen, R.id.tvFollowingCount));
		// The first page holds 20 posts, newest first.
		assertEquals(20, screen.gridView.getAdapter().getCount());
		assertEquals("m25", ((InstagramPost) screen.gridView.getAdapter().getItem(0)).getId());

		// The second page adds the remaining 5 posts for 25 in all, and the button hides because
		// nothing is left.
		screen.loadMoreButton.performClick();
		loaded(screen);
		assertEquals(25, screen.gridView.getAdapter().getCount());
		assertEquals(View.GONE, screen.loadMoreButton.getVisibility());

		// m26 is newer than every other post, so after the refresh it must head the list.
		records.getJSONArray("media").put(new JSONObject().put("id", "m26").put("user", "1").put("created_time", "1500000000").put("image", "p.png"));
		save();
		screen.findViewById(R.id.refreshImageView).performClick();
		loaded(screen);
		// Refresh starts over with one page of 20 and shows the button again, since 6 of the 26
		// posts remain.
		assertEquals(20, screen.gridView.getAdapter().getCount());
		assertEquals("m26", ((InstagramPost) screen.gridView.getAdapter().getItem(0)).getId());
		assertEquals(View.VISIBLE, screen.loadMoreButton.getVisibility());
	}

	@Test
	public void loadMoreKeepsEveryPageAndACellOpensItsOwnPhoto() throws Exception {
		// Adds m26 to m60, giving user 1 sixty posts, so three pages of 20 are needed.
		for (int i = 26; i <= 60; i++)
			records.getJSONArray("media").put(new JSONObject().put("id", "m" + i).put("user", "1")
					.put("created_time", String.valueOf(1400000000L + i * 3600)).put("caption", "Post " + i).put("image", "p.png"));
		save();
		InstagramMainActivity screen = startTab();
		screen.loadMoreButton.performClick();
		loaded(screen).loadMoreButton.performClick();
		loaded(screen);
		assertEquals(60, screen.gridView.getAdapter().getCount());
		// Newest first, position 25 holds m60 minus 25, that is m35, a cell from the second page
		// that must open its own post.
		InstagramPhotoDetailActivity detail = detail(screen, 25);
		assertEquals("Post 35", text(detail, R.id.tvUserComment));
		detail.findViewById(R.id.imgDetailPhoto).performClick();
		assertEquals("Post 35", text(follow(detail, InstagramPhotoSlideShowActivity.class), R.id.tvPhotoTitle));
	}

	@Test
	public void photoDetailOpensLikersAndCommentersAndTheirGrids() throws Exception {
		// A second commenter, user 4, so the commenters list has two rows to tap.
		records.getJSONArray("users").put(user("4", "cara", "Cara Commenter", 3, 11));
		records.getJSONArray("media").getJSONObject(24).getJSONArray("comments")
				.put(new JSONObject().put("from", "4").put("text", "Nice").put("created_time", "1400100001"));
		save();
		InstagramPhotoDetailActivity detail = detail(startTab(), 0);

		assertEquals("lynxphoto", text(detail, R.id.tvUserName));
		assertEquals("Post 25", text(detail, R.id.tvUserComment));
		// Both counts are 2: likes from users 2 and 3, and comments from users 3 and 4.
		assertEquals("2", text(detail, R.id.tvInstaLikesCount));
		assertEquals("2", text(detail, R.id.tvInstaCommentsCount));
		assertTrue(text(detail, R.id.tvTimeAgo).endsWith("days ago"));

		detail.findViewById(R.id.tvInstaLikesCount).performClick();
		InstagramLikesListActivity likers = follow(detail, InstagramLikesListActivity.class);
		ListView list = likers.findViewById(R.id.lvInstagramLikes);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Anna Liker", row(list, 0, R.id.tvInstagramUserLikesName));
		list.performItemClick(null, 0, 0);
		InstagramMainActivity anna = loaded(follow(likers, InstagramMainActivity.class));
		assertEquals("Anna Liker", text(anna, R.id.tvFullName));
		assertEquals("7", text(anna, R.id.tvFollowersCount));
		// Anna owns only a1.
		assertEquals(1, anna.gridView.getAdapter().getCount());
		// each tapped user gets their own counts, not those of the user tapped before
		list.performItemClick(null, 1, 1);
		// Ben, the second liker, has 9 followers.
		assertEquals("9", text(loaded(follow(likers, InstagramMainActivity.class)), R.id.tvFollowersCount));

		// The comments label opens the commenters list, just as the likes count opens the likers.
		detail.findViewById(R.id.tvInstaCommentsLabel).performClick();
		InstagramUserCommentsListActivity commenters = follow(detail, InstagramUserCommentsListActivity.class);
		// The commenters screen reuses the likes list view id; each row shows the commenter's name
		// and comment text.
		list = commenters.findViewById(R.id.lvInstagramLikes);
		assertEquals("Ben Commenter", row(list, 0, R.id.tvInstagramUserLikesName));
		assertEquals("Lovely light", row(list, 0, R.id.tvInstagramUserLikesLabel));
		list.performItemClick(null, 0, 0);
		InstagramMainActivity ben = loaded(follow(commenters, InstagramMainActivity.class));
		assertEquals("ben", text(ben, R.id.tvUserName));
		assertEquals("9", text(ben, R.id.tvFollowersCount));
		// Ben has no posts.
		assertEquals(0, ben.gridView.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		// Cara, the second commenter, has 11 followers.
		assertEquals("11", text(loaded(follow(commenters, InstagramMainActivity.class)), R.id.tvFollowersCount));
	}

	@Test
	public void slideshowStepsWrapsPlaysAndStopsOnAStepAndVideoPostPlays() throws Exception {
		InstagramMainActivity screen = startTab();
		InstagramPhotoDetailActivity detail = detail(screen, 0);
		detail.findViewById(R.id.imgDetailPhoto).performClick();
		InstagramPhotoSlideShowActivity slides = follow(detail, InstagramPhotoSlideShowActivity.class);
		// The slideshow holds the first page, m25 down to m6, and starts on the tapped post.
		assertEquals("Post 25", text(slides, R.id.tvPhotoTitle));

		// Next steps to the older post.
		slides.findViewById(R.id.imgNextButton).performClick();
		assertEquals("Post 24", text(slides, R.id.tvPhotoTitle));
		slides.findViewById(R.id.imgPreviousButton).performClick();
		slides.findViewById(R.id.imgPreviousButton).performClick();
		// Previous from the first post wraps to the last loaded one, Post 6; next from there wraps
		// back to Post 25.
		assertEquals("Post 6", text(slides, R.id.tvPhotoTitle));
		slides.findViewById(R.id.imgNextButton).performClick();
		assertEquals("Post 25", text(slides, R.id.tvPhotoTitle));

		// Play steps at once and then every 3 seconds of looper time: 25, then 24, then 23.
		slides.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Post 24", text(slides, R.id.tvPhotoTitle));
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals("Post 23", text(slides, R.id.tvPhotoTitle));
		// A manual step stops playback, shown by the play icon coming back, and moves on to Post
		// 22.
		slides.findViewById(R.id.imgNextButton).performClick();
		assertEquals(R.drawable.img_play, shadowOf(((ImageView) slides.findViewById(R.id.imgPlaySlideShow)).getDrawable()).getCreatedFromResId());
		slides.findViewById(R.id.imgPlaySlideShow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Playing again steps at once from 22 to 21; pressing previous then stops it as well.
		assertEquals("Post 21", text(slides, R.id.tvPhotoTitle));
		slides.findViewById(R.id.imgPreviousButton).performClick();
		assertEquals(R.drawable.img_play, shadowOf(((ImageView) slides.findViewById(R.id.imgPlaySlideShow)).getDrawable()).getCreatedFromResId());

		// Position 1 is the video post m24, whose photo opens the video player instead of the
		// slideshow.
		detail = detail(screen, 1);
		detail.findViewById(R.id.imgDetailPhoto).performClick();
		InstagramVideoPlayerActivity player = follow(detail, InstagramVideoPlayerActivity.class);
		VideoView video = player.findViewById(R.id.webviewVideo);
		// The video name is appended to the CDN base URL.
		assertEquals("https://scontent.cdninstagram.com/clip.mp4", shadowOf(video).getVideoURIString());
		assertEquals("lynxphoto", text(player, R.id.screenTitle));
		// A playback error shows an alert with this message.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertEquals("This video can not be played. Invalid Format",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void connectStoresTheTokenAndReloadsAndDisconnectClearsIt() throws Exception {
		// Starts signed out, with no saved session and an empty token pref.
		new SessionStore(RuntimeEnvironment.getApplication()).clear();
		AppState.setStringPref("instaToken", "", RuntimeEnvironment.getApplication());
		InstagramMainActivity screen = startTab();
		assertEquals("Connect", screen.connectButton.getText().toString());
		// Signed out, the grid has no posts.
		assertEquals(0, screen.gridView.getAdapter().getCount());

		screen.connectButton.performClick();
		WebView web = ((AuthDialog) ShadowDialog.getLatestDialog()).webView;
		// The dialog's login page is fetched from the replacement server without following
		// redirects, so the test can read the 302 Location that holds the callback.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String callback = page.getHeaderField("Location");
		assertTrue(callback, callback.startsWith(InstagramAuth.callbackUrl + "#access_token=1."));
		// The web client must handle the callback URL itself; true means the WebView does not load
		// it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		// On success the tab finishes and starts itself again.
		waitFor(screen::isFinishing);
		// The token is the text after the first '=', the access_token value.
		String token = callback.split("=")[1];
		assertEquals(token, AppState.getStringPref("instaToken", screen));
		assertEquals(token, AppState.accessToken);

		// The restarted tab is signed in, so it shows Disconnect and the first page of 20.
		screen = loaded(follow(screen, InstagramMainActivity.class));
		assertEquals("Disconnect", screen.connectButton.getText().toString());
		assertEquals(20, screen.gridView.getAdapter().getCount());

		screen.connectButton.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Disconnect from Instagram?", shadowOf(confirm).getMessage().toString());
		// Confirming the dialog clears both the saved session and the pref, and the button reads
		// Connect again.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Connect", screen.connectButton.getText().toString());
		assertNull(new SessionStore(screen).getAccessToken());
		assertEquals("", AppState.getStringPref("instaToken", screen));

		// the user denies access: the callback carries an error and no token
		screen.connectButton.performClick();
		web = ((AuthDialog) ShadowDialog.getLatestDialog()).webView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				InstagramAuth.callbackUrl + "?error_reason=user_denied&error=access_denied&error_description=The+user+denied+your+request.");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
	}
}
