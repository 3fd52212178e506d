/*
 * Lists the users who liked one cached Instagram media item and opens a profile screen for the one
 * tapped. onCreate reads the extras first, because populateLikeUsers needs index and userId. It
 * binds views before listeners and list content are applied. Tapping a row runs cacheUserStats,
 * which waits on a LikesLoader thread and then reads the response field. It stores a MediaItem for
 * the liker in AppState's instagramMediaCache, then starts InstagramMainActivity with the liker's
 * details as extras.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramLikesListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * This is the host activity when the screen is embedded in a parent, otherwise this screen
	 * itself. It is used for layout setup, toasts and the fallback intent context.
	 */
	Activity activity;
	View mainLayout;
	private TextView titleView;
	private Button backButton;
	private ListView likesList;
	private LikesListAdapter adapter;
	JSONObject response;
	/**
	 * Position of the media item in the cached list. It stays 0 when no "Index" extra is given.
	 */
	private int index = 0;
	List<LikeUser> likeUsers;
	/**
	 * Replaced in populateLikeUsers by the cached list for userId, which may be null.
	 */
	ArrayList<InstagramPost> mediaItems = new ArrayList();
	private String username = "";
	/**
	 * Stays empty when no "userid" extra is given, and is then used as the cache key as it stands.
	 */
	private String userId = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram_likes_list_screen);
		if (getParent() != null) {
			activity = getParent();
		} else {
			activity = this;
		}
		readIntentExtras();
		bindViews();
		setListeners();
		populateLikeUsers();
		showLikes();

	}

	private void readIntentExtras() {
		if (getIntent().hasExtra("Index")) {
			index = getIntent().getIntExtra("Index", 0);
		}
		if (getIntent().hasExtra("username")) {
			username = getIntent().getStringExtra("username");
		}

		if (getIntent().hasExtra("userid")) {
			userId = getIntent().getStringExtra("userid");
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.screenTitle);
		backButton = (Button) findViewById(R.id.btnBack);
		likesList = (ListView) findViewById(R.id.lvInstagramLikes);
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(activity, mainLayout);
	}

	/**
	 * The adapter is always built, even when likeUsers is still null because no media was found
	 * for this user; an empty one is not set and a toast says so.
	 */
	private void showLikes() {
		titleView.setText(username);
		adapter = new LikesListAdapter(this, activity, likeUsers);
		if (adapter == null || adapter.isEmpty()) {
			Toast.makeText(activity, "Data not available", Toast.LENGTH_LONG)
					.show();
		} else {
			likesList.setAdapter(adapter);
		}
	}

	private void setListeners() {

		backButton.setOnClickListener(this);
		likesList.setOnItemClickListener(this);
	}

	/**
	 * The list is filled from the likers of the media item at the given index in the cached map
	 * for userId; likeUsers stays null when that user has no cached media.
	 */
	private void populateLikeUsers() {
		mediaItems = AppState.getInstance().instagramCache.get(userId);
		if (mediaItems != null && mediaItems.size() > 0) {
			likeUsers = new ArrayList();
			// index must be less than mediaItems.size(). No bounds check is made here.
			ArrayList<HashMap<String, String>> likers = mediaItems
					.get(index).getLikers();
			// When the item has no likers, likeUsers is an empty non-null list, so showLikes shows
			// the toast.
			if (likers != null && likers.size() > 0) {
				for (int i = 0; i < likers.size(); i++) {
					LikeUser likeUser = new LikeUser(this);
					// The liker's "id" goes into userId and "username" into userName; the intent
					// extras and cacheUserStats read them back from there.
					likeUser.setName(likers.get(i).get("full_name"));
					likeUser.setUserId(likers.get(i).get("id"));
					likeUser.setThumbnailUrl(likers.get(i)
							.get("profile_picture"));
					likeUser.setUserName(likers.get(i).get("username"));
					likeUsers.add(likeUser);
				}
			}
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If anything in this attempt throws, the catch runs cacheUserStats again, starting a
		// second loader thread. It then starts the screen with the host activity as the intent
		// context, using startActivityForResult with request code 1.
		try {
			cacheUserStats(position);
			Intent toMainScreen = new Intent(this, InstagramMainActivity.class);
			toMainScreen.putExtra("UserName", likeUsers.get(position).getUserName()
					.toString().trim());
			toMainScreen.putExtra("UserId", likeUsers.get(position)
					.getUserId().toString().trim());
			toMainScreen.putExtra("ProfilePicture", likeUsers.get(position)
					.getThumbnailUrl().toString().trim());
			toMainScreen.putExtra("FullName", likeUsers.get(position).getName()
					.toString().trim());
			// The flag is passed as the string "true", not as a boolean extra.
			toMainScreen.putExtra("isFromLikeComment", "true");
			startActivity(toMainScreen);
		} catch (Exception e) {
			cacheUserStats(position);
			Intent toMainScreen = new Intent(activity,
					InstagramMainActivity.class);
			toMainScreen.putExtra("UserName", likeUsers.get(position).getUserName()
					.toString().trim());
			toMainScreen.putExtra("UserId", likeUsers.get(position)
					.getUserId().toString().trim());
			toMainScreen.putExtra("ProfilePicture", likeUsers.get(position)
					.getThumbnailUrl().toString().trim());
			toMainScreen.putExtra("FullName", likeUsers.get(position).getName()
					.toString().trim());
			toMainScreen.putExtra("isFromLikeComment", "true");
			startActivityForResult(toMainScreen, 1);
		}

	}

	/**
	 * Runs a background LikesLoader for this position and waits for it, then builds a MediaItem
	 * from its response.
	 */
	private void cacheUserStats(int position) {

		// join blocks the calling UI thread until the loader finishes. An interrupt is swallowed
		// and the method goes on with whatever response holds.
		Thread thread = new Thread(
				new LikesLoader(InstagramLikesListActivity.this, position));
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		MediaItem mediaItem = new MediaItem();
		// Counts are set only when "data" has a "counts" object. getString turns numbers into
		// strings, so {"follows":10,"media":3,"followed_by":7} gives "10", "3" and "7". A missing
		// count key throws JSONException, leaving the earlier counts set and the later ones unset.
		if (response != null && response.length() > 0) {
			JSONObject responseChildObject;
			try {
				responseChildObject = response.getJSONObject("data");
				if (responseChildObject != null
						&& responseChildObject.length() > 0
						&& responseChildObject.has("counts")) {
					JSONObject countsJsonObj = responseChildObject
							.getJSONObject("counts");
					// Follow, media and followed-by counts are kept in the fields of those names;
					// readers of instagramMediaCache rely on them.
					mediaItem.setFollowsCount(countsJsonObj
							.getString("follows"));
					mediaItem.setMediaCount(countsJsonObj
							.getString("media"));
					mediaItem.setFollowedByCount(countsJsonObj
							.getString("followed_by"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Identity fields come from the tapped LikeUser whether or not the response parsed, so a
		// MediaItem is always built.
		mediaItem.setId(likeUsers.get(position).getUserId().toString().trim());
		mediaItem.setUserName(likeUsers.get(position).getUserName().toString().trim());
		mediaItem.setProfilePicture(likeUsers.get(position).getThumbnailUrl()
				.toString().trim());
		mediaItem.setFullName(likeUsers.get(position).getName().toString()
				.trim());
		// Only cache the first entry seen for this user
		if (AppState.getInstance().instagramMediaCache.get(likeUsers.get(position).getUserId().toString()) == null) {
			// The cache key is the untrimmed user id, while the MediaItem's own id is trimmed.
			AppState.getInstance()
					.instagramMediaCache.put(likeUsers.get(position).getUserId().toString(),
							mediaItem);
		}
	}
}
