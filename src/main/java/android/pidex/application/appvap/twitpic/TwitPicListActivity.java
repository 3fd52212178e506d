/*
 * Shows a TwitPic user's photos in a list with a header of the user's name and photo count, and a
 * footer with a load-more button. On each start it reads the tab's JSON from AppState to find the
 * user name, then starts RefreshTask. fetchUserFromNetwork fills the feed from the cache or from
 * the TwitPic API one page at a time and caches it by user id. populateHeader rebuilds the header,
 * footer and adapter from that feed. Tapping a photo opens the slideshow activity with the photo's
 * index and the user id, and the slideshow reads the photos back from the same cache.
 */
package android.pidex.application.appvap.twitpic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwitPicListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	View headerView;
	View footerView;

	View mainLayout = null;

	private Button backButton;
	private TextView titleView;
	private ImageButton refreshButton;

	ListView listView;
	Activity parentActivity;

	ProgressDialog progressDialog = null;
	public String tabJson = "";
	public String userName = "";
	public String userId = "";
	public TwitPicFeed user = null;
	ArrayList<TwitPicItem> photos = new ArrayList<TwitPicItem>();
	TwitPicAdapter adapter;

	/**
	 * Next page to request. It starts at 1 and goes up by one after each fetch, so after the first
	 * fetch it is 2.
	 */
	int page = 1;

	public int pageSize = 20;
	public int photosPerPage = 20;
	int firstVisiblePosition = 0;

	/**
	 * Forces a network fetch even when a cached feed exists; it is cleared as the fetch starts.
	 */
	boolean reloadRequested = false;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * Picks the largest non-zero unit of time since date. 26 hours gives days = 1, so "1 days
	 * ago". 90 minutes gives "1 hours ago", and 45 seconds gives "45 seconds ago". A date at or
	 * after now gives an empty string, as does a null date, whose exception is caught.
	 */
	public static String formatTimeAgo(Date date) {
		String agoFormat = "";
		try {
			Date actual = new Date();

			long time = actual.getTime() - date.getTime();
			int days = (int) (time / DateUtils.DAY_IN_MILLIS);
			int hours = (int) ((time - days * DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
			// The cast applies to the remainder before dividing; the remainder is under an hour,
			// so it fits in an int.
			int minutes = (int) (time - (days * DateUtils.DAY_IN_MILLIS + hours * DateUtils.HOUR_IN_MILLIS)) / (1000 * 60);

			if (days > 0)
				agoFormat = days + " days ago";
			else if (hours > 0)
				agoFormat = hours + " hours ago";
			else if (minutes > 0)
				agoFormat = minutes + " minutes ago";
			else if (time > 0)
				agoFormat = TimeUnit.MILLISECONDS.toSeconds(time) + " seconds ago";

		} catch (Exception e) {
		}

		return agoFormat;
	}

	/**
	 * Returns true only when the tab JSON holds a UserName that is non-empty and not "0". Without
	 * extras tabJson stays empty, and parsing it throws, so the result is false.
	 */
	private boolean readTabArguments() {

		// get screen title from bundle
		try {
			Bundle bndl = getIntent().getExtras();
			if (bndl != null) {
				// tabIndex arrives as a string; a non-numeric value throws, is caught, and leaves
				// the title unset.
				int index = Integer.parseInt(bndl.getString("tabIndex"));
				if (index >= 0) {
					JSONObject obj = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
					this.tabJson = obj.toString();
					TextView tv = (TextView) findViewById(R.id.screenTitle);
					tv.setText(obj.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// get the user name from tab json data
		try {
			JSONObject jsStr = new JSONObject(this.tabJson);

			if (jsStr.has("UserName") && jsStr.getString("UserName") != null) {
				this.userName = jsStr.getString("UserName");
				if (this.userName == null || this.userName.length() == 0 || this.userName.equals("0")) {
					return false;
				} else {
					System.out.println("Username : " + this.userName);
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Resolves the cache in two steps: user name to user id through valuesCache, then user id to
	 * the feed through twitpicCache. A hit also replaces photos with the cached feed's items.
	 */
	private boolean loadCachedUser() {

		if (AppState.getInstance().valuesCache != null && AppState.getInstance().valuesCache.containsKey(userName)) {
			this.userId = AppState.getInstance().valuesCache.get(userName);
			this.user = AppState.getInstance().twitpicCache.get(userId);
			this.photos = this.user.getItems();
			return true;
		}

		return false;
	}

	final void fetchUserFromNetwork() {
		// loadCachedUser runs first even when a reload is requested, so photos may already hold
		// the cached list before page 2 or later copies it.
		if (!loadCachedUser() || reloadRequested) {
			reloadRequested = false;
			try {
				JSONObject jsonObject;
				// Page 1 starts an empty photo list, and later pages add to the photos gathered so
				// far.
				if (this.page == 1) {
					jsonObject = JsonHttpFetcher.fetchJson("http://api.twitpic.com/2/users/show.json?username=",
							userName);
					this.photos = new ArrayList<TwitPicItem>();//clean up the initial list
					this.page += 1;
				} else {
					// The page parameter is tacked onto the user name, which is appended after the
					// username= query key. The page is added to a copy, so the list that the shown
					// adapter holds is not changed off the UI thread.
					this.photos = new ArrayList<TwitPicItem>(this.photos);
					jsonObject = JsonHttpFetcher.fetchJson("http://api.twitpic.com/2/users/show.json?username=", userName
							+ "&page=" + this.page);
					this.page += 1;
				}

				// A new feed replaces user on every fetch. If the response is null, user stays
				// this empty feed and nothing is cached.
				this.user = new TwitPicFeed();
				if (jsonObject != null && jsonObject != JSONObject.NULL) {

					if (jsonObject.has("id") && jsonObject.get("id") != JSONObject.NULL) {
						this.user.setTitle(jsonObject.getString("id"));

						this.userId = this.user.getTitle().toString().trim();
						// Stores the user name to id mapping that loadCachedUser relies on; it is
						// written only when the response has an id.
						AppState.getInstance().valuesCache.put(userName, userId);
					}

					if (jsonObject.has("twitter_id") && jsonObject.get("twitter_id") != JSONObject.NULL)
						this.user.setLink(jsonObject.getString("twitter_id"));

					if (jsonObject.has("username") && jsonObject.get("username") != JSONObject.NULL)
						this.user.setCategory(jsonObject.getString("username"));

					if (jsonObject.has("name") && jsonObject.get("name") != JSONObject.NULL)
						this.user.setDescription(jsonObject.getString("name"));

					if (jsonObject.has("photo_count") && jsonObject.get("photo_count") != JSONObject.NULL)
						this.user.setFooter(jsonObject.getString("photo_count"));

					if (jsonObject.has("images") && jsonObject.get("images") != JSONObject.NULL) {

						JSONArray jsonArray = jsonObject.getJSONArray("images");
						if (jsonArray != null) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObjectItem = jsonArray.getJSONObject(i);

								if (jsonObjectItem != null && jsonObjectItem != JSONObject.NULL) {
									TwitPicItem item = new TwitPicItem();

									if (jsonObjectItem.has("id") && jsonObjectItem != JSONObject.NULL) {
										item.setTitle(jsonObjectItem.getString("id"));
									}

									if (jsonObjectItem.has("short_id") && jsonObjectItem.get("short_id") != JSONObject.NULL) {
										item.setAuthor(jsonObjectItem.getString("short_id"));
										// Both image URLs come from short_id, so an item without
										// it has no thumbnail or large image.
										item.setThumbUrl("http://twitpic.com/show/thumb/" + item.getAuthor());
										item.setImageUrl("http://twitpic.com/show/large/" + item.getAuthor());
									}

									if (jsonObjectItem.has("message") && jsonObjectItem.get("message") != JSONObject.NULL) {
										item.setComment(jsonObjectItem.getString("message"));
									}

									if (jsonObjectItem.has("timestamp") && jsonObjectItem.get("timestamp") != JSONObject.NULL) {
										item.setTime(jsonObjectItem.getString("timestamp"));
									}

									if (jsonObjectItem.has("number_of_comments")
											&& jsonObjectItem.get("number_of_comments") != JSONObject.NULL) {
										// The comment count is kept in the item's link field.
										item.setLink(jsonObjectItem.getString("number_of_comments"));
									}

									this.photos.add(item);
								}
							}
						}
					}

					// Each fetched feed holds the photos of all pages so far, in a list of its own.
					this.user.setItems(this.photos);
					// Keyed by userId, which keeps its previous value when the response lacks an
					// id.
					AppState.getInstance().twitpicCache.put(userId, user);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Needs parentActivity, which onCreate sets before calling this.
	 */
	private void initViews() {

		listView = (ListView) findViewById(R.id.lvTwitPic);
		// find the layout
		mainLayout = this.findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);

		titleView = (TextView) findViewById(R.id.screenTitle);
		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);

		if (imageLoader == null)
			imageLoader = ImageLoader.getInstance();

		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this.parentActivity));

		// Shows a placeholder while loading and a notification error icon on failure. It caches in
		// memory and on disk, and decodes at power-of-two sample sizes in RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Expects user to be non-null. The previous header and footer are removed first, so repeated
	 * calls do not stack them.
	 */
	final void populateHeader() {

		if (headerView != null)
			listView.removeHeaderView(headerView);
		if (footerView != null)
			listView.removeFooterView(footerView);

		headerView = getLayoutInflater().inflate(R.layout.twit_pic_list_header, null);
		footerView = getLayoutInflater().inflate(R.layout.rss_audio_list_footer, null);

		// get ui elements
		TextView userNameView = (TextView) headerView.findViewById(R.id.tvUserName);
		TextView photoCountView = (TextView) headerView.findViewById(R.id.tvPhotoCount);

		userNameView.setText(this.user.getDescription());
		photoCountView.setText(this.user.getFooter());

		// Header and footer are added before setAdapter, as older platform versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		// The adapter is replaced only when there are photos; with none, any earlier adapter stays
		// in place.
		if (this.photos != null && this.photos.size() > 0) {
			// set the list view adapter
			adapter = new TwitPicAdapter(TwitPicListActivity.this,
					TwitPicListActivity.this.parentActivity, this.photos);

			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		}

		Button btnLoadMore = (Button) footerView.findViewById(R.id.btnGetMoreAudio);
		btnLoadMore.setOnClickListener(new LoadMoreClickListener(this));
	}

	/**
	 * Must run after initViews and after backButton is found in onCreate, as it uses views set
	 * there.
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	final void startFetchTask() {
		LoadPagesTask task = new LoadPagesTask(this);
		task.execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.refreshImageView:
			// Refresh reruns onStart, which rereads the tab arguments and starts RefreshTask
			// again.
			onStart();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.twit_pic_list_screen);
		backButton = (Button) findViewById(R.id.btnBack);

		// Inside a tab host the parent activity serves as context, and the back button is hidden
		// under the main tab activity.
		if (this.getParent() != null) {
			this.parentActivity = this.getParent();

			if (this.getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);

		} else {
			this.parentActivity = this;
		}

		// check for app type tabview
		if (!getResources().getString(R.string.application_type).equals("tabview")) {

			// setBackground needs a newer API level, which is why onCreate carries the NewApi
			// suppression.
			backButton.setBackground(this.getResources().getDrawable(R.drawable.btn_home));
		}

		initViews();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The header view takes list position 0 and the footer the position after the last photo;
		// neither opens anything.
		if (position == 0 || position > this.adapter.getCount())
			return;
		try {

			Intent intent = new Intent(this.parentActivity, TwitPicPhotoSlideShowActivity.class);
			// Position 1 is the first photo, so position - 1 gives adapter index 0.
			intent.putExtra("index", (int) this.adapter.getItemId(position - 1));
			intent.putExtra("userid", this.userId);
			intent.putExtra("username", this.user.getDescription().toString().trim());

			this.startActivity(intent);

		} catch (Exception e) {
			// If building or starting the intent fails, the same intent is built again and started
			// with startActivityForResult, request code 1. An exception in this retry is not
			// caught.
			Intent intent = new Intent(this.parentActivity, TwitPicPhotoSlideShowActivity.class);
			intent.putExtra("index", (int) this.adapter.getItemId(position - 1));
			intent.putExtra("userid", this.userId);
			intent.putExtra("username", this.user.getDescription().toString().trim());

			this.startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so returning to the screen refetches through RefreshTask, or shows
		// the toast when no valid user name is found.
		if (readTabArguments())
			new RefreshTask(this).execute();

		else
			Toast.makeText(this, "Invalid Username", Toast.LENGTH_LONG).show();
	}
}
