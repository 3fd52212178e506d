/*
 * Binds a list of feed rows, each a string map built by the feed loader, to list row views and
 * wires each row's like and comment links. A like goes through postWithLoginCheck, which needs a
 * token stored in shared preferences and also a current SDK token before sendGraphPost issues the
 * Graph request. The result comes back to AdapterPostCallback. The adapter also holds state that
 * its listeners and callbacks read and write: the activity, the progress dialog, isLikeAction and
 * statusMessage.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.pelsalin.application.appvap.support.DialogHelper;
import android.pidex.application.appvap.common.ImageLoader;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class FeedListAdapter extends BaseAdapter {

	/**
	 * Row maps keyed by "name", "message", "story", "feedid" and similar keys; the constructor
	 * stores the caller's list itself, so rows the caller adds show up after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> items;
	String accessToken;
	View rowView;
	private int maxMessageLength = 120;
	public Activity activity;
	/**
	 * Static, so each new adapter replaces the inflater that every adapter instance uses.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * Shared with CommentLinkListener; getView replaces it with a new dialog for each row it
	 * builds, so it holds the dialog from the latest row.
	 */
	ProgressDialog progressDialog;
	String accessTokenKey = "access_token_fb";
	String expiresKey = "access_expires";
	CallbackManager callbackManager;
	String statusMessage = "";
	/**
	 * Set before a request so the completion callback and the login prompt can pick the like or
	 * comment wording.
	 */
	boolean isLikeAction = false;
	private SharedPreferences prefs;
	DialogHelper dialogHelper;
	private DialogInterface.OnClickListener loginListener = new LoginPromptListener(this);

	public FeedListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
		activity = a;
		this.items = items;
		// The SDK is initialized before the callback manager is created from it.
		FacebookSdk.sdkInitialize(a);
		callbackManager = CallbackManager.Factory.create();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
		dialogHelper = new DialogHelper(a);
	}

	/**
	 * Records the like or comment choice, then continues only if a token is stored under
	 * "access_token_fb". Otherwise it shows a login alert whose Login button opens settings
	 * through LoginPromptListener and whose Cancel button has no listener.
	 */
	final void postWithLoginCheck(String postText, boolean isLikePost,
			String feedId) {

		accessToken = prefs.getString(accessTokenKey, null);
		isLikeAction = isLikePost;
		if (accessToken != null) {
			postWhenTokenValid(postText, isLikePost, feedId);
		} else {
			dialogHelper
					.showAlert("Facebook",
							"You are not logged in to Facebook. Please login to continue.",
							"Login", loginListener, "Cancel", null);
		}
	}

	/**
	 * Posts only when the SDK also has a current access token; when it has none, nothing is sent
	 * and no message is shown.
	 */
	void postWhenTokenValid(String postText, boolean isLikePost, String feedId) {
		if (AccessToken.getCurrentAccessToken() != null) {
			sendGraphPost(postText, isLikePost, feedId);
		}
	}

	/**
	 * Builds the Graph path from the post id: for id abc, a like goes to abc/likes with no
	 * parameters, and a comment goes to abc/comments with the text as the "message" parameter. The
	 * request runs asynchronously and reports to AdapterPostCallback.
	 */
	void sendGraphPost(String postText, boolean isLikePost, String feedId) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		String graphAction = "";
		Bundle params = new Bundle();
		if (isLikePost) {
			graphAction = feedId + "/likes";
		} else {
			graphAction = feedId + "/comments";
			params.putString("message", postText);
		}

		GraphRequest request = GraphRequest.newPostRequest(accessToken,
				graphAction, null, new AdapterPostCallback(this));
		request.setParameters(params);
		request.executeAsync();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call, without reusing convertView, and fills it from the row map
	 * at this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		rowView = inflater.inflate(R.layout.facebook_feed_list_row, null);
		TextView userName = (TextView) rowView
				.findViewById(R.id.facebook_user_name);
		TextView message = (TextView) rowView
				.findViewById(R.id.facebook_feed_message);

		TextView time = (TextView) rowView.findViewById(R.id.facebook_feed_time);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.facebook_user_profile_image);

		ImageView pictureView = (ImageView) rowView
				.findViewById(R.id.facebook_message_image);

		TextView likes = (TextView) rowView
				.findViewById(R.id.facebook_likes_count);

		TextView comments = (TextView) rowView
				.findViewById(R.id.facebook_comments_count);

		HashMap<String, String> map = items.get(position);

		userName.setText(map.get("name"));
		userName.setTextColor(activity.getResources().getColor(
				R.color.application_text_color));

		// Messages longer than 120 characters are cut: a 150-character message shows its first 120
		// characters plus "...", while one of exactly 120 is shown whole.
		if (map.get("message") != null && !map.get("message").equals("")
				&& map.get("message").length() > maxMessageLength) {

			message.setText(map.get("message").substring(0, maxMessageLength)
					+ "...");
		} else {
			message.setText(map.get("message"));
		}

		time.setText(map.get("created_time"));
		likes.setText(map.get("likes_count"));
		comments.setText(map.get("comments_count"));
		imageLoader.displayImage(map.get("picture_url"), imageView);
		// If loading the post picture throws, the picture view is made visible and the row is
		// still returned.
		try {
			imageLoader.displayImage(map.get("full_picture"), pictureView, false);
		} catch (Exception e) {
			pictureView.setVisibility(View.VISIBLE);

		}

		TextView likeLink = (TextView) rowView
				.findViewById(R.id.facebook_like_link);
		TextView commentLink = (TextView) rowView
				.findViewById(R.id.facebook_comment_link);

		String feedId = map.get("feedid");
		progressDialog = new ProgressDialog(activity);
		// Links stay enabled unless the row's "story" value is "false", which the feed loader sets
		// for posts that have story text but no message.
		boolean story = true;
		if (map.get("story") != null && map.get("story").equalsIgnoreCase("false"))
			story = false;
		likeLink.setOnClickListener(new LikeLinkListener(this, feedId));

		commentLink.setOnClickListener(new CommentLinkListener(this, feedId));

		if (!story) {
			likeLink.setEnabled(false);
			commentLink.setEnabled(false);
		} else {
			likeLink.setEnabled(true);
			commentLink.setEnabled(true);
		}

		LinearLayout linearLayout = (LinearLayout) rowView
				.findViewById(R.id.innerLayout);

		// Picks the row background by position: a single row gets full rounding; otherwise the
		// first row gets top rounding, the last gets bottom rounding and the rest get none. With
		// three rows, positions 0, 1 and 2 get top, none and bottom. The divider line is hidden in
		// every case.
		if (position == 0 && items.size() == 1) {
			LinearLayout lineView = (LinearLayout) rowView
					.findViewById(R.id.innerLineView);
			lineView.setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.full_rounded_courner);

		} else if (position == 0) {
			LinearLayout lineView = (LinearLayout) rowView
					.findViewById(R.id.innerLineView);
			lineView.setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.top_rounded_courner);
		} else if (position == items.size() - 1) {
			LinearLayout lineView = (LinearLayout) rowView
					.findViewById(R.id.innerLineView);
			lineView.setVisibility(View.GONE);
			linearLayout
					.setBackgroundResource(R.drawable.bottom_rounded_corner);

		} else {
			LinearLayout lineView = (LinearLayout) rowView
					.findViewById(R.id.innerLineView);
			lineView.setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.no_rounded_corner);
		}

		return rowView;
	}
}
