/*
 * Shows either one photo set's photos as a grid or a user's list of photo sets. The choice comes
 * from the tab configuration JSON stored in AppState at the index passed in the intent. With a
 * usable PhotoSetID, onCreate loads that set synchronously and fills the grid. Otherwise it reads
 * the user details and either starts PhotoSetFetchTask or reuses albums cached in
 * AppState.flickrCache under the key userName + "_" + tabIndex. Both paths keep their result in
 * albums, and every display method and the item-click handler read only its first element. A list
 * tap opens FlickrPhotoSetPhotoDisplayActivity with the tapped set's id, title and photo count.
 */
package android.pidex.application.appvap.flickr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.ImageSize;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlickrPhotoSetListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ProgressDialog progressDialog = null;
	private String screenTitle = "";
	private Button backButton;
	ImageButton refreshButton;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private ListView photosetListView;
	private ExpandableHeightGridView photoGrid;
	private TextView userNameView;
	private TextView photoSetCountView;
	private TextView albumTitleView;
	private TextView photoCountView;
	private TextView screenTitleView;
	private String tabJson = "";
	private String userName = "";
	String userId = "";
	String photoSetName = "";
	View mainLayout;
	ArrayList<String> photosetIds = new ArrayList<String>();
	ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();
	/**
	 * Read only at index 0. Each loader call puts a single album into it.
	 */
	ArrayList<FlickrPhotoSet>
			albums = new ArrayList<FlickrPhotoSet>();
	/**
	 * Also published through AppState.flickrPhotos when the grid is shown.
	 */
	ArrayList<FlickrPhoto> currentPhotos = new ArrayList<FlickrPhoto>();
	/**
	 * Static, so it is shared across instances and rebuilt by each findPhotosetIdByTitle call.
	 */
	private static ArrayList<String> photosetIdList = new ArrayList<String>();
	String photoSetId = "";
	Activity parentActivity;
	private HashMap<String, String> photoCache = new HashMap<String, String>();
	/**
	 * Index into AppState tabs and part of the cache key. It stays 0 when the intent extra is
	 * missing or unparsable.
	 */
	int tabIndex = 0;
	/**
	 * While cacheTime is null, isCacheExpired reports false. cacheMinutes is the lifetime in
	 * minutes compared there.
	 */
	private static Date cacheTime;
	private static long cacheMinutes = 10;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before parseTabJson because it fills tabJson. If it fails, tabJson stays empty,
		// parsing it throws inside parseTabJson, and the list layout is chosen.
		readTabExtras();
		// Permits network calls on the main thread, which loadPhotos and getUserId make
		// synchronously.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// True only for a config with a usable PhotoSetID, which selects the grid layout; anything
		// else selects the photo-set list.
		if (parseTabJson()) {
			setContentView(R.layout.rss_photo_feed_detail_listing);
			backButton = (Button) findViewById(R.id.btnBack);
			// When hosted inside another activity, that parent becomes the context for dialogs,
			// layout setup and image loading. The back button is hidden when the parent is the
			// main tab activity.
			if (getParent() != null) {
				parentActivity = getParent();
				if (getParent().getClass().equals(AppMainTabActivity.class)) {
					backButton.setVisibility(View.GONE);
				}
			} else {
				parentActivity = this;
			}
			// Outside the tabview application type, the back button gets the home drawable.
			if (!this.getResources().getString(R.string.application_type)
					.equals("tabview")) {
				backButton.setBackground(getResources().getDrawable(
						R.drawable.btn_home));
			}

			FlickrHelper.init(parentActivity);

			mainLayout = findViewById(R.id.mainLayoutView);
			LayoutHelper.setupLayout(parentActivity, mainLayout);

			// Any failure here is caught and leaves the grid unfilled. This includes an empty
			// albums list after a failed load, where showPhotoGrid cannot read index 0.
			try {
				initViews();
				findGridViews();
				// readUserInfo is not called on this path, so userName is still empty. The cache
				// key is then "_" plus tabIndex, for example "_2" for tab 2.
				loadPhotos(photoSetId);
				showPhotoGrid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setBackListener();
		} else {
			setContentView(R.layout.flickr_photoset_list_screen);
			backButton = (Button) findViewById(R.id.btnBack);
			if (getParent() != null) {
				parentActivity = getParent();
				if (getParent().getClass().equals(AppMainTabActivity.class)) {
					backButton.setVisibility(View.GONE);
				}
			} else {
				parentActivity = this;
			}
			if (!this.getResources().getString(R.string.application_type)
					.equals("tabview")) {
				backButton.setBackground(getResources().getDrawable(
						R.drawable.btn_home));
			}

			FlickrHelper.init(parentActivity);

			mainLayout = findViewById(R.id.mainLayoutView);
			LayoutHelper.setupLayout(parentActivity, mainLayout);
			initViews();
			// findListViews must run before readUserInfo, which writes to userNameView.
			findListViews();
			readUserInfo();
			// A cached entry for this user and tab skips the network and shows the list at once.
			if (AppState.getInstance().flickrCache
					.get(userName + "_" + tabIndex) == null) {
				// Without a UserID in the config, the id is looked up from the user name
				// synchronously, before the task starts.
				if (userId == null || userId.length() == 0) {

					try {
						userId = FlickrApi.getUserId(userName);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				new PhotoSetFetchTask(this).execute(new JSONObject[0]);
			} else {
				albums = AppState.getInstance().flickrCache
						.get(userName + "_" + tabIndex).getAlbums();
				showPhotosetList();
				showUserInfo();
			}
			setListListener();
		}
		// Registered on both branches. onClick treats back and refresh the same way.
		setClickListeners();

	}



	private void initViews() {


		screenTitleView = (TextView) findViewById(R.id.screenTitle);
		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
		// The shared loader is initialised with a default configuration for parentActivity. The
		// display options show a placeholder while loading and an error icon on failure, cache in
		// memory and on disk, and decode as RGB_565.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration
				.createDefault(parentActivity));
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * True only when the config has a PhotoSetID other than empty or "0"; its value is stored in
	 * photoSetId.
	 */
	private boolean parsePhotosetId(String result) {

		boolean isParsed = false;
		try {
			JSONObject tabJsonObj = new JSONObject(result);
			if (tabJsonObj.has("PhotoSetID")) {
				if (tabJsonObj.getString("PhotoSetID").length() > 0
						&& !tabJsonObj.getString("PhotoSetID").equals("0")) {
					photoSetId = tabJsonObj.getString("PhotoSetID");
					isParsed = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isParsed;
	}

	/**
	 * True only when a PhotoSetID other than empty or "0" is present; parseUserId always returns
	 * false, so the list branch always yields false.
	 */
	private boolean parseTabJson() {

		boolean isParsed = false;
		try {
			if (parsePhotosetId(tabJson)) {
				JSONObject tabJsonObj = new JSONObject(tabJson);
				if (tabJsonObj != null) {
					// On the grid path the name is optional, and a missing or empty PhotoSetName
					// leaves photoSetName unchanged.
					if (tabJsonObj.has("PhotoSetName")) {
						if (tabJsonObj.optString("PhotoSetName").length() > 0) {
							photoSetName = tabJsonObj.getString("PhotoSetName");
						}

					}
				}

				isParsed = true;
			} else {
				JSONObject tabJsonObj = new JSONObject(tabJson);
				if (tabJsonObj.has("PhotoSetName")) {
					if (tabJsonObj.getString("PhotoSetName") != null) {
						photoSetName = tabJsonObj.getString("PhotoSetName");

						if (photoSetName != null || photoSetName.length() != 0) {
							isParsed = parseUserId(tabJson);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isParsed;
	}

	/**
	 * Its only effect is copying a non-empty UserID into userId. Malformed JSON is logged and
	 * leaves userId as it was.
	 */
	private boolean parseUserId(String result) {
		try {
			JSONObject tabJsonObj = new JSONObject(result);
			if (tabJsonObj.has("UserID")) {
				if (tabJsonObj.getString("UserID").length() > 0) {
					if (tabJsonObj.getString("UserID") != null) {
						userId = tabJsonObj.getString("UserID");
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void readUserInfo() {
		try {
			// getString throws on a missing key. A config without TabScreenTitle, for example,
			// still sets and shows userName but leaves screenTitle, photoSetName and userId
			// unchanged; the exception is only logged.
			JSONObject tabJsonObj = new JSONObject(tabJson);
			if (tabJsonObj.has("UserName")) {
				if (tabJsonObj.getString("UserName") != null) {
					userName = tabJsonObj.getString("UserName");
					userNameView.setText(userName);
					screenTitle = tabJsonObj.getString("TabScreenTitle");
					photoSetName = tabJsonObj.getString("PhotoSetName");
					userId = tabJsonObj.getString("UserID");
					System.out.println("Photoset ID : " + photoSetName);
					System.out.println("Flickr User Name : " + userName);
					System.out.println("Flickr User ID : " + userId);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readTabExtras() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// tabIndex arrives as a string extra. A missing or non-numeric value throws, which
				// is silently ignored, leaving tabIndex 0 and tabJson empty.
				tabIndex = Integer.parseInt(extras.getString("tabIndex"));
				if (tabIndex >= 0) {
					JSONObject tabJsonObj = new JSONObject(AppState.getInstance().tabs
							.get(tabIndex).getTabData());
					tabJson = tabJsonObj.toString();
					((TextView) findViewById(R.id.screenTitle)).setText(tabJsonObj
							.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ne) {

		}
	}

	private void findListViews() {
		photosetListView = (ListView) findViewById(R.id.lvFlickrPhotoset);
		userNameView = (TextView) findViewById(R.id.tvFlickrUserName);
		photoSetCountView = (TextView) findViewById(R.id.tvFlickrPhotoSetCount);
	}

	private void findGridViews() {
		albumTitleView = (TextView) findViewById(R.id.tvAlbumTitle);
		photoCountView = (TextView) findViewById(R.id.tvPhotoCount);
		photoGrid = (ExpandableHeightGridView) findViewById(R.id.MyGrid);
		photoGrid.setExpanded(true);
	}

	/**
	 * Turns a photo-set listing into a single FlickrPhotoSet whose entries are the sets
	 * themselves. Each set becomes one FlickrPhoto with count, farm, id, title, secret and server.
	 * The result is cached for this user and tab unless an entry already exists.
	 */
	final boolean parsePhotoSets(JSONObject result) {
		boolean isParsed = false;
		// albums is reset first, so the guard below passes whenever result is non-null.
		albums = new ArrayList<FlickrPhotoSet>();
		if ((albums == null || albums.size() == 0 || isCacheExpired())
				&& result != null) {
			FlickrPhotoSet album = new FlickrPhotoSet();
			try {
				// A response without photosets throws here and is logged, and the method returns
				// false.
				JSONObject jObjPhotoSets = result.getJSONObject("photosets");
				// stat is compared ignoring case, so "ok" and "OK" both pass. Any other value
				// returns false.
				if (result.getString("stat").equalsIgnoreCase("ok")) {
					// With a total of 0 no album is added, yet the empty albums list is still
					// cached and true is returned.
					if (Integer.parseInt(jObjPhotoSets.getString("total")) > 0) {
						album.setTotal(jObjPhotoSets.getString("total"));
						album.setPage(jObjPhotoSets.getString("page"));
						album.setPerPage(jObjPhotoSets.getString("perpage"));
						JSONArray photosetsArray = jObjPhotoSets
								.getJSONArray("photoset");
						if (photosetsArray != null) {
							for (int i = 0; i < photosetsArray.length(); i++) {
								JSONObject jPhotoSet = photosetsArray
										.getJSONObject(i);
								if (jPhotoSet != null) {
									FlickrPhoto photoSet = new FlickrPhoto();
									photoSet.setPhotoCount(jPhotoSet.getString("photos"));
									photoSet.setFarm(jPhotoSet.getString("farm"));
									photoSet.setId(jPhotoSet.getString("id"));
									photoSet.setTitle(jPhotoSet.getJSONObject("title")
											.getString("_content"));
									photoSet.setSecret(jPhotoSet.getString("secret"));
									photoSet.setServer(jPhotoSet.getString("server"));
									photos.add(photoSet);
								}
							}
							album.setPhotos(photos);
							albums = new ArrayList<FlickrPhotoSet>();
							if (albums == null || albums.size() == 0) {
								albums.add(album);
							}
						}
					}
					// An existing cache entry is kept, so only the first successful parse for a
					// key is stored.
					if (AppState.getInstance().flickrCache.get(userName + "_"
							+ tabIndex) == null) {
						FlickrCacheEntry tab = new FlickrCacheEntry();
						tab.setAlbums(albums);
						AppState.getInstance().flickrCache
								.put(userName + "_" + tabIndex, tab);
					}
					isParsed = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isParsed;
	}

	private void loadPhotos(String photosetId) {

		FlickrPhoto photo;
		// Cached albums are reused when present. Otherwise the set id must be non-empty and not
		// "0", and the set's photos are fetched synchronously.
		if (AppState.getInstance().flickrCache
				.get(userName + "_" + tabIndex) == null) {
			if (photosetId != null && photosetId.length() > 0
					&& !photosetId.equals("0")) {
				try {

					JSONObject jObjPhotoSet = FlickrApi.getPhotoSetPhotos(photosetId);
					if (jObjPhotoSet.getString("stat").equalsIgnoreCase("ok")) {
						FlickrPhotoSet album = new FlickrPhotoSet();
						JSONObject photoSet = jObjPhotoSet
								.getJSONObject("photoset");
						String total = photoSet.getString("total");
						album.setTotal(total);
						System.out.println("Total : " + total);
						String ownerName = photoSet.getString("ownername");
						album.setOwnerName(ownerName);
						System.out.println("Owner Name : " + ownerName);
						JSONArray photoArray = photoSet.getJSONArray("photo");

						// This local list shadows the photos field, which stays untouched.
						ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();
						for (int j = 0; j < photoArray.length(); j++) {
							photo = new FlickrPhoto();
							JSONObject photoObj = photoArray.getJSONObject(j);

							String id = photoObj.getString("id");
							photo.setId(id);
							System.out.println("ID : " + id);
							String secret = photoObj.getString("secret");
							photo.setSecret(secret);
							System.out.println("Secret : " + secret);
							String server = photoObj.getString("server");
							photo.setServer(server);
							System.out.println("Server : " + server);
							String farm = photoObj.getString("farm");
							photo.setFarm(farm);
							System.out.println("Farm : " + farm);
							String title = photoObj.getString("title");
							photo.setTitle(title);
							System.out.println("Title : " + title);

							// Each photo gets a medium-size jpg URL built from its farm, server,
							// id and secret.
							String thumbUrl = AppState.buildFlickrUrl(
									photoObj.getString("farm"),
									photoObj.getString("server"),
									photoObj.getString("id"),
									photoObj.getString("secret"),
									ImageSize.MED, "jpg");
							photo.setUrl(thumbUrl);
							photos.add(photo);

						}
						album.setPhotos(photos);
						// Appended rather than replaced. A fresh activity calls this once, so
						// albums ends with one album.
						albums.add(album);

						if (AppState.getInstance().flickrCache.get(userName + "_"
								+ tabIndex) == null) {
							FlickrCacheEntry tab = new FlickrCacheEntry();
							tab.setAlbums(albums);
							AppState.getInstance().flickrCache
									.put(userName + "_" + tabIndex, tab);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			albums = AppState.getInstance().flickrCache
					.get(userName + "_" + tabIndex).getAlbums();
		}

	}

	final void showPhotosetList() {
		// Lists the first album's entries, which are the photo sets, so albums must be non-empty.
		screenTitleView.setText(screenTitle);
		FlickrPhotoSetAdapter adapter = new FlickrPhotoSetAdapter(parentActivity,
				albums.get(0).getPhotos());
		photosetListView.setAdapter(adapter);
	}

	final void showUserInfo() {
		userNameView.setText(userName);
		// The listing's perpage value is shown as the set count.
		photoSetCountView.setText("" + albums.get(0).getPerPage());
	}

	// Compares only the minutes part of the elapsed time with the cache lifetime
	private static boolean isCacheExpired() {
		// Say 1 day, 2 hours, 15 minutes and 30 seconds have elapsed. Then days is 1, hours is 2,
		// and the remaining 930000 ms becomes 15 minutes; 15 > 10, so the cache is expired. After
		// 1 day and 5 minutes the result is 5, so it stays valid. At 10 minutes 59 seconds the
		// integer division gives 10, which is not greater, so it is still valid.
		boolean isExpired = false;
		if (cacheTime != null) {
			Date endDate = new Date();
			long diff = endDate.getTime() - cacheTime.getTime();

			int totalElapsedMilliSeconds = (int) diff;
			int days = (int) (diff / (1000 * 60 * 60 * 24));
			int hours = (int) ((diff - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
			int minutes = (int) (totalElapsedMilliSeconds
					- (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours));
			minutes = minutes / (1000 * 60);
			if (minutes > cacheMinutes) {
				isExpired = true;
			}
		}
		return isExpired;
	}

	/**
	 * Returns the id of the last set whose title matches the given one ignoring case, or "" when none
	 * match. It rebuilds photosetIdList in response order.
	 */
	final String findPhotosetIdByTitle(JSONObject jObj, String title) {
		String photosetId = "";
		photosetIdList = new ArrayList<String>();

		// A null response, or one carrying a fail key, yields "" and an empty photosetIdList.
		if (jObj != null && !jObj.has("fail")) {

			JSONArray photosetsArray;
			JSONObject jObjPhotoSet;
			JSONObject jObjTitle;
			try {
				jObjPhotoSet = jObj.getJSONObject("photosets");

				if (jObj.getString("stat").equalsIgnoreCase("ok")) {
					if (Integer.parseInt(jObjPhotoSet.getString("total")) > 0) {
						photosetsArray = jObjPhotoSet.getJSONArray("photoset");
						if (photosetsArray != null) {
							for (int i = 0; i < photosetsArray.length(); i++) {

								JSONObject jPhotoSet = photosetsArray
										.getJSONObject(i);
								if (jPhotoSet != null) {
									jObjTitle = jPhotoSet
											.getJSONObject("title");
									// Every set's id is recorded, whether or not its title
									// matches.
									photosetIdList.add(jPhotoSet
											.getString("id"));
									if (jObjTitle.getString("_content")
											.equalsIgnoreCase(title)) {
										photosetId = jPhotoSet.getString("id");

									}
								}
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return photosetId;
	}

	final void showError(String error) {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("BMA - Flickr").setMessage(error)
				.setPositiveButton("OK", new PhotoSetListDialogListener(this))
				.show();
	}

	private void showPhotoGrid() {

		// Shows the first album. Its total goes to the screen title, and photoSetName goes to the
		// album title.
		currentPhotos = albums.get(0).getPhotos();
		AppState.flickrPhotos = currentPhotos;
		photoGrid.setAdapter(new PhotoSetListAdapter(this, parentActivity));
		photoCountView.setText("" + currentPhotos.size());
		screenTitleView.setText("" + albums.get(0).getTotal());
		albumTitleView.setText("" + photoSetName);

		photoGrid
				.setOnItemClickListener(new PhotoSetItemClickListener(this));

	}

	private void setListListener() {
		photosetListView.setOnItemClickListener(this);
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	private void setBackListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View clickedView) {
		// Refresh does not reload; like back, it just finishes the activity.
		switch (clickedView.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.refreshImageView:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The whole albums list is published through AppState.flickrSets before the launch.
		AppState.flickrSets = albums;

		try {

			Intent i = new Intent(parentActivity,
					FlickrPhotoSetPhotoDisplayActivity.class);
			// position indexes the first album's entries, so the extras describe the tapped set.
			i.putExtra("photoSetIndex", albums.get(0).getPhotos().get(position).getId());
			i.putExtra("screenTitle", screenTitle);
			i.putExtra("albumTitle", albums.get(0).getPhotos().get(position).getTitle());
			i.putExtra("photoCount", albums.get(0).getPhotos().get(position).getPhotoCount());
			startActivity(i);
		} catch (Exception e) {

			// If startActivity throws, the same extras are sent again through
			// startActivityForResult with request code 1. An exception there is not caught.
			Intent i = new Intent(parentActivity,
					FlickrPhotoSetPhotoDisplayActivity.class);
			i.putExtra("photoSetIndex", albums.get(0).getPhotos().get(position).getId());
			i.putExtra("screenTitle", screenTitle);
			i.putExtra("albumTitle", albums.get(0).getPhotos().get(position).getTitle());
			i.putExtra("photoCount", albums.get(0).getPhotos().get(position).getPhotoCount());
			startActivityForResult(i, 1);
		}

	}

}
