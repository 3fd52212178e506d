/*
 * Shows one post from the intent extras and lets the user like it or comment on it through the
 * Graph API. onCreate binds every view, wires the back, like and comment links to listener classes
 * that each receive this activity, and then starts DetailLoadTask. postWhenLoggedIn is the one
 * send path for both actions: it records in isLikeAction which kind was attempted, checks the
 * saved and SDK tokens, and posts asynchronously with a DetailPostCallback.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.DialogHelper;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows one post as the feed list passed it; the post can be liked here and commented on in the
 * comment screen, and a video post plays from its picture.
 */
public class FacebookFeedDetail extends Activity {

	TextView feedMessageView, feedUserNameView, feedLikesCountView, feedCommentsCountView, feedTimeView;
	ImageView messageImageView, feedProfileImageView;
	View facebookIconView, likesCommentsContainer;
	Bundle extras;
	ImageLoader imageFetcher;
	String videoUrl, screenTitle, feedId, statusMessage;
	boolean isLikeAction = false;
	ProgressDialog progressDialog;
	Activity parentActivity;

	/**
	 * Without a saved token the user is prompted to log in; without the SDK's current token nothing
	 * is posted.
	 */
	final void postWhenLoggedIn(String postText, boolean isLikePost, String feedId) {
		// Set before the token check, so it reflects the last attempt even when nothing is sent.
		isLikeAction = isLikePost;
		if (PreferenceManager.getDefaultSharedPreferences(this).getString("access_token_fb", null) == null) {
			new DialogHelper(parentActivity).showAlert("Facebook",
					"You are not logged in to Facebook. Please login to continue.", "Login",
					new DetailPromptListener(this), "Cancel", null);
		} else if (AccessToken.getCurrentAccessToken() != null) {
			Bundle params = new Bundle();
			// A like is a POST with an empty parameter bundle; only a comment carries a message.
			if (!isLikePost)
				params.putString("message", postText);
			GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(),
					feedId + (isLikePost ? "/likes" : "/comments"), null, new DetailPostCallback(this));
			request.setParameters(params);
			request.executeAsync();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_feed_detail);

		// Tab-hosted, the parent owns the window, so layout, the prompt and the progress dialog
		// use it.
		parentActivity = getParent() != null ? getParent() : this;
		LayoutHelper.setupLayout(parentActivity, findViewById(R.id.mainLayoutView));
		// With no extras getExtras gives null and the next line throws, so the screen must be
		// opened with them.
		extras = getIntent().getExtras();
		feedId = extras.getString("feedID");
		((TextView) findViewById(R.id.screenTitle)).setText(extras.getString("screenTitle"));

		feedMessageView = (TextView) findViewById(R.id.facebook_feed_message);
		feedUserNameView = (TextView) findViewById(R.id.facebook_user_name);
		feedLikesCountView = (TextView) findViewById(R.id.facebook_likes_count);
		feedCommentsCountView = (TextView) findViewById(R.id.facebook_comments_count);
		feedTimeView = (TextView) findViewById(R.id.facebook_feed_time);
		messageImageView = (ImageView) findViewById(R.id.facebook_message_image);
		feedProfileImageView = (ImageView) findViewById(R.id.facebook_user_profile_image);
		facebookIconView = findViewById(R.id.facebook_icon);
		likesCommentsContainer = findViewById(R.id.facebook_likes_comments);
		imageFetcher = new ImageLoader(getApplicationContext());
		// Built on the parent activity, like the log-in prompt, so it shows in the hosting window.
		progressDialog = new ProgressDialog(parentActivity);

		findViewById(R.id.btnBack).setOnClickListener(new DetailCloseListener(this));
		findViewById(R.id.facebook_like_link).setOnClickListener(new DetailLikeListener(this));
		findViewById(R.id.facebook_comment_link).setOnClickListener(new DetailCommentOpenListener(this));
		// Started last, after every field of this screen has been assigned.
		new DetailLoadTask(this).execute();
	}
}
