/*
 * Lets the user type a comment on one post and send it to the Graph API as a POST to that post's
 * comments edge. Two tokens are involved: the one saved in default shared preferences under
 * "access_token_fb" decides between prompting for log-in and posting, and the SDK's current token
 * signs the request. The reply arrives asynchronously in a CommentPostCallback built with this
 * activity.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.DialogHelper;
import android.pidex.application.appvap.common.LayoutHelper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Posts a typed comment on one post (extra "feedID"); not logged in, it prompts for the log-in.
 */
public class FacebookFeedComment extends Activity implements View.OnClickListener {

	boolean isLikeAction = false;
	String statusMessage = "";
	Activity parentActivity;
	private String feedId;
	private EditText commentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_feed_comment);

		// Inside a tab host the parent activity owns the window, so layout setup and dialogs use
		// it; on its own the activity uses itself.
		parentActivity = getParent() != null ? getParent() : this;
		LayoutHelper.setupLayout(parentActivity, findViewById(R.id.mainLayoutView));
		// Null when the extra is missing, which would make the request path "null/comments".
		feedId = getIntent().getStringExtra("feedID");
		commentText = (EditText) findViewById(R.id.facebook_comment_text);
		findViewById(R.id.btnBack).setOnClickListener(new CommentCloseListener(this));
		findViewById(R.id.btnPostComment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No saved token shows the log-in prompt; a saved token while the SDK has no current token
		// matches neither branch, so nothing is sent.
		if (PreferenceManager.getDefaultSharedPreferences(this).getString("access_token_fb", null) == null) {
			new DialogHelper(parentActivity).showAlert("Facebook",
					"You are not logged in to Facebook. Please login to continue.", "Login",
					new CommentPromptListener(this), "Cancel", null);
		} else if (AccessToken.getCurrentAccessToken() != null) {
			Bundle params = new Bundle();
			// The text goes as typed, an empty field included.
			params.putString("message", commentText.getText().toString());
			GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(),
					feedId + "/comments", null, new CommentPostCallback(this));
			request.setParameters(params);
			// Returns at once; the button stays usable while the request runs.
			request.executeAsync();
		}
	}
}
