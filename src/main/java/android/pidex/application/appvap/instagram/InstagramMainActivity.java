/*
 * Shows an Instagram user's profile header and a paged grid of their recent media. The user is
 * either the tab's configured user or a liker or commenter opened with "isFromLikeComment".
 * onCreate wires the views, loads the saved token into AppState.accessToken, fills userName and
 * userId from the intent, then starts UserLookupTask. restoreUser reads the user and media list
 * back from AppState's caches, loadMedia fetches a page and writes the list back to the cache, and
 * showUser binds both to the screen. The fields user, photos and nextUrl are the state these
 * methods share, and user must be set before loadMedia runs because it stores the next page URL on
 * it.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Instagram tab: a header for the tab's user (or for a liker or commenter opened from the
 * lists) and a grid of that user's media, with load more, refresh and the connect toggle.
 */
public class InstagramMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The hosting tab activity when embedded, else this activity; it is the context for the
	 * layout, images, auth and started screens.
	 */
	Activity parentActivity;
	ProgressDialog progressDialog = null;

	/**
	 * The user's record; nextPageUrl holds the next page URL.
	 */
	MediaItem user = null;
	/**
	 * userId may start empty and is then resolved from the name in restoreUser; nextUrl is empty
	 * when no further page is known.
	 */
	String userName = "", userId = "", nextUrl = "";
	/**
	 * loadMedia either appends to this list or replaces it with a fresh one, and puts it in
	 * instagramCache under userId.
	 */
	ArrayList<InstagramPost> photos;

	/**
	 * itemsPerPage sets the count parameter of the first page request.
	 */
	int nextPage = 1, offset = 0, pageLimit = 20, itemsPerPage = 20;
	boolean firstLoad = true;

	ExpandableHeightGridView gridView;
	MediaGridAdapter gridAdapter;
	View loadMoreButton;
	Button connectButton;
	InstagramAuth instagramAuth;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram_main_screen);
		Button backButton = (Button) findViewById(R.id.btnBack);

		// A parent exists when this screen runs inside a tab host; the back button is hidden only
		// when that parent is the main tab activity itself.
		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		} else {
			parentActivity = this;
		}
		// Outside the "tabview" application type the back button gets the home icon.
		if (!getResources().getString(R.string.application_type).equals("tabview"))
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		LayoutHelper.setupLayout(parentActivity, findViewById(R.id.mainLayoutView));

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));
		// Shows a placeholder while loading and the system error icon on failure, caches in memory
		// and on disk, and decodes to RGB_565, which uses 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		gridView = (ExpandableHeightGridView) findViewById(R.id.gridView);
		loadMoreButton = findViewById(R.id.btnLoadMore);
		connectButton = (Button) findViewById(R.id.btnConnect);

		// The token is read before InstagramAuth is created and before any request, since
		// loadMedia builds its URL from AppState.accessToken.
		AppState.accessToken = AppState.getStringPref("instaToken", getApplicationContext());
		instagramAuth = new InstagramAuth(parentActivity, new ConnectCallback(this));
		connectButton.setText(instagramAuth.hasAccessToken() ? "Disconnect" : "Connect");

		// Fills userName, userId and the title before the lookup task starts at the end of
		// onCreate.
		readArguments();

		backButton.setOnClickListener(this);
		findViewById(R.id.refreshImageView).setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		connectButton.setOnClickListener(new ConnectButtonListener(this));
		gridView.setOnItemClickListener(this);

		new UserLookupTask(this).execute(new Void[0]);
	}

	/* The user comes from the likes or comments list, or else from the tab's UserName */
	private void readArguments() {
		TextView titleView = (TextView) findViewById(R.id.screenTitle);
		// A liker or commenter comes with both name and id, so restoreUser does not have to look
		// up the id by name.
		if (getIntent().hasExtra("isFromLikeComment")) {
			userName = getIntent().getStringExtra("UserName");
			userId = getIntent().getStringExtra("UserId");
			titleView.setText(userName);
			return;
		}
		try {
			// A missing or non-numeric tabIndex, a bad index or a missing key is caught below,
			// leaving userName empty and the title unchanged.
			int index = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
			JSONObject tab = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
			titleView.setText(tab.getString("TabScreenTitle"));
			userName = tab.getString("UserName");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* True when the user and some of their media are cached already */
	final boolean restoreUser() {
		// With no id yet, the id is looked up by user name in prefsCache; an unknown name leaves
		// it empty.
		if (userId.length() == 0 && AppState.getInstance().prefsCache.containsKey(userName))
			userId = AppState.getInstance().prefsCache.get(userName);
		// user and photos are replaced even when the result is false, so either may be null
		// afterwards.
		user = AppState.getInstance().instagramMediaCache.get(userId);
		photos = AppState.getInstance().instagramCache.get(userId);
		// Only a cached user with at least one cached post counts as restored; paging then resumes
		// from the user's stored next page URL.
		if (user != null && photos != null && photos.size() > 0) {
			nextUrl = user.nextPageUrl;
			return true;
		}
		return false;
	}

	/**
	 * Fetches the first page, or the next one while nextUrl is set, adds it to photos and caches
	 * the list under userId. A media post is kept in an InstagramPost, its caption as title and
	 * its Unix time as created time.
	 */
	final void loadMedia(boolean refresh) {
		String url = nextUrl;
		// Starts over at the first page on refresh, when no list exists, or when no next URL is
		// known, so a call after the last page reloads page one instead of appending. For example,
		// with userId "42" the request is instagramUsersUrl +
		// "42/media/recent/?count=20&access_token=" + the token.
		if (refresh || photos == null || url == null || url.length() == 0) {
			photos = new ArrayList<InstagramPost>();
			url = AppState.instagramUsersUrl + userId + "/media/recent/?count=" + itemsPerPage + "&access_token="
					+ AppState.accessToken;
		}
		JSONObject json = JsonHttpClient.fetchJson(url, "");
		// Cleared before parsing, so a response without pagination.next_url marks the last page.
		nextUrl = "";
		try {
			if (json.has("pagination") && json.getJSONObject("pagination").has("next_url"))
				nextUrl = json.getJSONObject("pagination").getString("next_url");
			JSONArray data = json.getJSONArray("data");
			// A JSONException stops the loop; posts parsed before it stay in photos and are still
			// cached below.
			for (int i = 0; i < data.length(); i++) {
				JSONObject media = data.getJSONObject(i);
				JSONObject images = media.getJSONObject("images");
				InstagramPost item = new InstagramPost();
				item.setId(media.getString("id"));
				item.setThumbnailUrl(images.getJSONObject("thumbnail").getString("url"));
				item.setImageUrl(images.getJSONObject("standard_resolution").getString("url"));
				// optJSONObject gives null for a missing or JSON-null caption, which becomes an
				// empty title.
				item.setTitle(media.optJSONObject("caption") != null ? media.getJSONObject("caption").getString("text") : "");
				item.setCreatedTime(media.getString("created_time"));
				// created_time is Unix seconds and is multiplied by 1000 for milliseconds, so
				// "1400000000" becomes 1400000000000; the date is formatted in the default locale
				// and time zone.
				item.setDate(new SimpleDateFormat("MMM dd, yyyy").format(new Date(Long.parseLong(item.getCreatedTime()) * 1000)));
				item.setLikesCount(media.getJSONObject("likes").getString("count"));
				item.setCommentsCount(media.getJSONObject("comments").getString("count"));
				item.setType(media.getString("type"));
				// Only entries with a "videos" object get a video URL.
				if (media.has("videos"))
					item.setVideoUrl(media.getJSONObject("videos").getJSONObject("standard_resolution").getString("url"));
				photos.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Storing the next URL on the cached user lets restoreUser resume paging later.
		user.nextPageUrl = nextUrl;
		AppState.getInstance().instagramCache.put(userId, photos);
	}

	final void showUser() {
		imageLoader.displayImage(user.getProfilePicture(), (ImageView) findViewById(R.id.ivProfilePicture), imageOptions);
		((TextView) findViewById(R.id.tvFullName)).setText(user.getFullName());
		((TextView) findViewById(R.id.tvUserName)).setText(user.getUserName());
		((TextView) findViewById(R.id.tvMediaCount)).setText(user.getMediaCount());
		((TextView) findViewById(R.id.tvFollowersCount)).setText(user.getFollowedByCount());
		((TextView) findViewById(R.id.tvFollowingCount)).setText(user.getFollowsCount());

		// Each call builds a new adapter over the current list.
		gridAdapter = new MediaGridAdapter(this, parentActivity, photos);
		gridView.setAdapter(gridAdapter);
		gridView.setExpanded(true);
		// The load more button shows only while a next page URL is known.
		loadMoreButton.setVisibility(user.nextPageUrl != null && user.nextPageUrl.length() > 0 ? View.VISIBLE : View.GONE);
	}

	final void restartActivity() {
		// Reuses the same intent so the tab index or liker extras carry over to the new instance.
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.refreshImageView:
			new RefreshTask(this).execute(new Void[0]);
			break;
		case R.id.btnLoadMore:
			new LoadMoreTask(this).execute(new Void[0]);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is sent as "Index" together with the user's header values and the
		// post's fields.
		InstagramPost item = (InstagramPost) gridAdapter.getItem(position);
		Intent detail = new Intent(parentActivity, InstagramPhotoDetailActivity.class);
		detail.putExtra("Index", position);
		detail.putExtra("userid", userId);
		detail.putExtra("username", user.getUserName());
		detail.putExtra("profile_picture", user.getProfilePicture());
		detail.putExtra("follows", user.getFollowsCount());
		detail.putExtra("followed_by", user.getFollowedByCount());
		detail.putExtra("image", item.getImageUrl());
		detail.putExtra("likes", item.getLikesCount());
		detail.putExtra("time", item.getCreatedTime());
		detail.putExtra("caption", item.getTitle());
		detail.putExtra("comments", item.getCommentsCount());
		detail.putExtra("posttype", item.getType());
		detail.putExtra("videourl", item.getVideoUrl());
		detail.putExtra("mediaid", item.getId());
		startActivity(detail);
	}
}
