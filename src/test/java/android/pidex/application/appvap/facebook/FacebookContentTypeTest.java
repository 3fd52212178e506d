/*
 * Robolectric tests for the Facebook feed tab and its post detail, comment, settings and video
 * screens. They run against ReplacementServer, which serves graph.json from a temporary folder.
 * serve writes the page profile and posts and starts the server; post reads the file back, so
 * tests see the likes and comments the screens sent. startFeed loads the tab for lynxcafe and
 * waits for the first page. The tests then drive rows, buttons and dialogs and check toasts,
 * intents and the served data.
 */
package android.pidex.application.appvap.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.AccessToken;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookContentTypeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/* Page "lynxcafe" with the given posts, each written by the page an hour apart, newest first */
	private JSONArray serve(JSONObject... posts) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < posts.length; i++) {
			// Post i is dated i + 2 hours back, so post 0 shows "2 hours ago".
			Date created = new Date(System.currentTimeMillis() - (i + 2) * 3600000L);
			// Ids are "1001_" plus the index, so the first post is 1001_0; its picture and video
			// addresses are built from that id.
			list.put(posts[i].put("id", "1001_" + i).put("page", "1001").put("from", "1001")
					.put("created_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(created)));
		}
		Files.write(new File(folder.getRoot(), "graph.json").toPath(), new JSONObject()
				.put("profiles", new JSONArray().put(new JSONObject().put("id", "1001").put("username", "lynxcafe")
						.put("name", "Lynx Cafe").put("picture", "cafe.png")))
				.put("posts", list).toString().getBytes("UTF-8"));
		// The app icon is copied in as cafe.png, so the avatar address serves a real PNG.
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), new File(folder.getRoot(), "cafe.png").toPath());
		ReplacementServer.start(folder.getRoot());
		return list;
	}

	/**
	 * Reads the file fresh on each call, so it reflects what the server wrote after like or
	 * comment requests.
	 */
	private JSONObject post(int index) throws Exception {
		File file = new File(folder.getRoot(), "graph.json");
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getJSONArray("posts").getJSONObject(index);
	}

	/**
	 * Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds. The final
	 * assert checks once more after the loop, so a condition met in the last round still passes.
	 */
	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private FacebookContentType startFeed() throws Exception {
		Tabs.load("facebook", new JSONObject().put("UserName", "lynxcafe").put("TabScreenTitle", "Our wall"));
		FacebookContentType screen = Tabs.start(FacebookContentType.class, 0).get();
		waitFor(() -> screen.feedAdapter != null && !screen.progressDialog.isShowing());
		return screen;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThePagePostsLoadsMoreAndOpensAPost() throws Exception {
		// 22 posts with two likes each: the first page shows 20, and Load More fetches the last 2
		// and then hides its button.
		JSONObject[] posts = new JSONObject[22];
		for (int i = 0; i < posts.length; i++) {
			posts[i] = new JSONObject().put("message", "Post number " + i).put("likes", new JSONArray().put("a").put("b"));
		}
		// Only post 0 has a picture and a comment, which gives its row a comments count of 1.
		posts[0].put("picture", "cafe.png").put("comments", new JSONArray().put(new JSONObject().put("id", "c1")));
		serve(posts);
		FacebookContentType screen = startFeed();
		ListView list = screen.findViewById(R.id.facebook_feed_list);
		assertEquals("Our wall", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		assertEquals(20, screen.feedAdapter.getCount());

		View row = screen.feedAdapter.getView(0, null, list);
		assertEquals("Lynx Cafe", text(row, R.id.facebook_user_name));
		assertEquals("Post number 0", text(row, R.id.facebook_feed_message));
		assertEquals("2 hours ago", text(row, R.id.facebook_feed_time));
		assertEquals("2", text(row, R.id.facebook_likes_count));
		assertEquals("1", text(row, R.id.facebook_comments_count));
		// full_picture is built from the post id, not from the post's picture field.
		assertEquals("https://graph.facebook.com/1001_0/picture", screen.feedRows.get(0).get("full_picture"));
		// Opening the avatar address checks that the server answers with image/png.
		URL avatar = new URL(screen.feedRows.get(0).get("picture_url"));
		assertEquals("image/png", avatar.openConnection().getContentType());

		screen.findViewById(R.id.btnLoadMore).performClick();
		waitFor(() -> screen.feedAdapter.getCount() == 22 && !screen.progressDialog.isShowing());
		assertEquals("Post number 21", text(screen.feedAdapter.getView(21, null, list), R.id.facebook_feed_message));
		assertEquals(View.GONE, screen.findViewById(R.id.btnLoadMore).getVisibility());

		// Position 0 opens post 0; the detail screen shows its message and its likes count.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		FacebookFeedDetail detail = Robolectric.buildActivity(FacebookFeedDetail.class, intent).setup().get();
		waitFor(() -> !detail.progressDialog.isShowing());
		assertEquals("Post number 0", detail.feedMessageView.getText().toString());
		assertEquals("2", detail.feedLikesCountView.getText().toString());
		assertEquals(View.VISIBLE, detail.likesCommentsContainer.getVisibility());
	}

	@Test
	public void likeAndCommentPromptForLogInThenChangeThePost() throws Exception {
		// With no current token, the like click asks the user to log in first.
		AccessToken.setCurrentAccessToken(null);
		serve(new JSONObject().put("message", "Come in"));
		FacebookContentType screen = startFeed();
		View row = screen.feedAdapter.getView(0, null, screen.findViewById(R.id.facebook_feed_list));

		row.findViewById(R.id.facebook_like_link).performClick();
		// Accepting the prompt starts SettingActivity; idling the looper lets that start happen
		// before the intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		// Logging in shows a toast naming the pending like and finishes the settings screen.
		settings.findViewById(R.id.btnFacebookLogin).performClick();
		assertEquals("Now you can like the post.", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());

		row.findViewById(R.id.facebook_like_link).performClick();
		waitFor(() -> "You have successfully liked the post.".equals(ShadowToast.getTextOfLatestToast()));
		// The post had no likes, so one like gives a list of length 1.
		assertEquals(1, post(0).getJSONArray("likes").length());

		row.findViewById(R.id.facebook_comment_link).performClick();
		FacebookFeedComment comment = Robolectric.buildActivity(FacebookFeedComment.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		((EditText) comment.findViewById(R.id.facebook_comment_text)).setText("Lovely coffee");
		// The comment is sent, and after the success toast it is found under comments in
		// graph.json.
		comment.findViewById(R.id.btnPostComment).performClick();
		waitFor(() -> "You have successfully commented on the post.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Lovely coffee", post(0).getJSONArray("comments").getJSONObject(0).getString("message"));
	}

	@Test
	public void aStoryCannotBeLikedAndLongMessagesAreCut() throws Exception {
		// Replacing 9 with "9 " gives 11 characters; repeated 13 times that is 143. The row must
		// show the first 120 followed by "...".
		String longText = "0123456789".replace("9", "9 ").repeat(13);
		serve(new JSONObject().put("story", "Lynx Cafe updated their cover photo."), new JSONObject().put("message", longText));
		FacebookContentType screen = startFeed();
		View story = screen.feedAdapter.getView(0, null, screen.findViewById(R.id.facebook_feed_list));
		assertEquals("Lynx Cafe updated their cover photo.", text(story, R.id.facebook_feed_message));
		// A story row has its like and comment links disabled, while an ordinary message row keeps
		// them enabled.
		assertFalse(story.findViewById(R.id.facebook_like_link).isEnabled());
		assertFalse(story.findViewById(R.id.facebook_comment_link).isEnabled());
		View message = screen.feedAdapter.getView(1, null, screen.findViewById(R.id.facebook_feed_list));
		assertEquals(longText.substring(0, 120) + "...", text(message, R.id.facebook_feed_message));
		assertTrue(message.findViewById(R.id.facebook_like_link).isEnabled());
	}

	@Test
	public void anEmptyCommentIsRefusedWithAToastAndNoChange() throws Exception {
		serve(new JSONObject().put("message", "Come in"));
		// Sets a token in the SDK and in the access_token_fb preference, then opens the comment
		// screen straight from an intent naming post 1001_0.
		AccessToken.setCurrentAccessToken(new AccessToken("tok", new Date()));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("access_token_fb", "tok").commit();
		FacebookFeedComment comment = Robolectric.buildActivity(FacebookFeedComment.class,
				new Intent().putExtra("feedID", "1001_0")).setup().get();
		// Posting with no text shows the generic error toast, and the post gets no comments field.
		comment.findViewById(R.id.btnPostComment).performClick();
		waitFor(() -> "Facebook: There was an error, Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(post(0).has("comments"));
	}

	@Test
	public void aVideoPostPlaysItsVideoOrShowsWhyNot() throws Exception {
		serve(new JSONObject().put("message", "Watch").put("picture", "cafe.png").put("video", "clip.mp4"));
		// Eight bytes: a box size and the ftyp tag that begin an MP4 file. The test only checks
		// that all eight bytes are served.
		Files.write(new File(folder.getRoot(), "clip.mp4").toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		FacebookContentType screen = startFeed();
		((ListView) screen.findViewById(R.id.facebook_feed_list)).performItemClick(null, 0, 0);
		FacebookFeedDetail detail = Robolectric.buildActivity(FacebookFeedDetail.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		waitFor(() -> !detail.progressDialog.isShowing());

		// For a post with a video, tapping its picture opens the player.
		detail.messageImageView.performClick();
		FacebookVideoPlayerActivity player = Robolectric.buildActivity(FacebookVideoPlayerActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		VideoView video = player.findViewById(R.id.webviewVideo);
		String uri = shadowOf(video).getVideoURIString();
		// The video URI is built from the post id, and the server answers it with clip.mp4.
		assertEquals("https://graph.facebook.com/1001_0/source", uri);
		assertEquals(8, new URL(uri).openStream().readAllBytes().length);
		// Once the prepared callback has fired, the video must be playing.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());

		// An error callback must show an alert reporting an invalid format.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertEquals("This video can not be played. Invalid Format",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
