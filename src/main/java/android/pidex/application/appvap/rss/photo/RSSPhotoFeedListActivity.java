/*
 * Shows a photo RSS feed as a grid. initViews reads the feed URL and screen title from the current
 * tab's JSON in AppState, and a PhotoFeedLoadTask is started on create and again on refresh.
 * loadFeed takes the feed list for that URL from AppState's cache, or fetches and parses the XML
 * when the cache is missing, empty or stale, and stores the result back. bindGrid and bindHeader
 * show the first feed, and tapping a cell opens RSSSlideShowActivity on the same cache entry.
 */
package android.pidex.application.appvap.rss.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.common.ListHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RSSPhotoFeedListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// Fields ----------------------------------------------------------
	public String feedUrl = "";
	private TextView albumTitleView;
	private TextView photoCountView;
	private ImageButton refreshButton;
	private Button backButton;
	/**
	 * The hosting activity when there is one, otherwise this activity; it is the context for the
	 * loader setup, the progress dialog and the layout helper.
	 */
	Activity parentActivity;
	private ExpandableHeightGridView gridView;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ArrayList<RSSPhotoItem> items;
	public ArrayList<PhotoFeed> feeds;
	/**
	 * Age of the last fetch, in minutes, that isRefreshDue must exceed before it asks for a new
	 * fetch.
	 */
	private static long refreshMinutes = 10;
	ProgressDialog progressDialog;
	/**
	 * Static, so it is shared by all instances; set when a fetched feed is cached.
	 */
	private static Date lastRefresh = null;
	/**
	 * Set by the refresh button; isRefreshDue resets it the first time it reads it.
	 */
	boolean forceRefresh = false;
	RelativeLayout mainLayout;
	private ArrayList<PhotoFeed> pendingFeeds;

	/**
	 * Returns true once after forceRefresh was set; otherwise it returns true only when
	 * lastRefresh is set and more than refreshMinutes old. With no earlier fetch and no force it
	 * returns false, so loadFeed then fetches only because the cache is missing or empty.
	 */
	private boolean isRefreshDue() {
		boolean performRefresh = false;
		if (this.forceRefresh) {
			this.forceRefresh = false;
			performRefresh = true;
		} else if (lastRefresh != null) {
			Date currentTime = new Date();
			long timeDifferenceMilliSeconds = currentTime.getTime() - lastRefresh
					.getTime();
			// The difference is split into days, hours and minutes; a whole hour or day is due too.
			int days = (int) (timeDifferenceMilliSeconds / (1000 * 60 * 60 * 24));
			int hours = (int) ((timeDifferenceMilliSeconds - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
			int min = (int) (timeDifferenceMilliSeconds - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
			// For example, a gap of 4,500,000 ms gives 0 days, 1 hour and 15 minutes, so a refresh
			// is due. A gap of exactly 10 minutes is not due, because min must be above
			// refreshMinutes, while 11 minutes is.
			if (days > 0 || hours > 0 || min > refreshMinutes) {
				performRefresh = true;
			}
		}
		return performRefresh;
	}

	@SuppressWarnings("deprecation")
	private void initViews() {

		this.refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
		this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(this.parentActivity, this.mainLayout);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.progressDialog = new ProgressDialog(this.parentActivity);

		this.gridView = (ExpandableHeightGridView) findViewById(R.id.MyGrid);
		this.gridView.setExpanded(true);

		this.albumTitleView = (TextView) findViewById(R.id.tvAlbumTitle);
		this.photoCountView = (TextView) findViewById(R.id.tvPhotoCount);
		try {
			// Starts empty on each screen; on the cache path it stays empty until bindGrid fills
			// it.
			items = new ArrayList<RSSPhotoItem>();
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The tab index arrives as a string; a missing or non-numeric value makes parseInt
				// throw, and the catch below prints it and leaves feedUrl unchanged. A negative
				// index is skipped.
				String tabIndex = extras.getString("tabIndex");
				int index = Integer.parseInt(tabIndex);
				if (index >= 0) {
					JSONObject jo = new JSONObject(AppState.getInstance().tabs
							.get(index).getTabData());
					feedUrl = jo.getString("FeedURL");
					TextView screenTitle = (TextView) findViewById(R.id.screenTitle);
					screenTitle.setText(jo.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * On the cache path loadFeed never sets items, so this assignment is what fills it;
	 * bindHeader's count is right only after this or a fetch has set items.
	 */
	final void bindGrid() {
		// Only the first feed is shown; the load task calls this only when feeds is non-empty.
		items = feeds.get(0).getItems();
		gridView.setAdapter(new PhotoFeedAdapter(this, this));
	}

	final void bindHeader() {
		PhotoFeed feed = feeds.get(0);
		// Header
		albumTitleView.setText(feed.getTitle().toString());
		// Shows the number of kept items, that is, those with a media:content element; a feed of
		// 12 items of which 10 carry one shows 10.
		photoCountView.setText(new StringBuilder().append(items.size())
				.toString());
	}

	private void setListeners() {
		this.backButton.setOnClickListener(this);
		this.gridView.setOnItemClickListener(this);
		this.refreshButton.setOnClickListener(this);
	}

	/**
	 * Cached feeds are used unless the entry is missing or empty or a refresh is due. Because of
	 * the short-circuit, isRefreshDue is not called when the cache is empty, so a pending
	 * forceRefresh stays set until a later call.
	 */
	final void loadFeed() {
		feeds = AppState.getInstance().rssPhotosCache.get(feedUrl);
		if (feeds == null || feeds.size() == 0 || isRefreshDue()) {

			Document doc = null;
			ListHelper lh = new ListHelper();
			String xml = lh.fetchContent(feedUrl);
			if (xml != null) {
				doc = lh.parseDocument(xml);
				if (doc != null) {

					PhotoFeed tempFeed = new PhotoFeed();
					pendingFeeds = new ArrayList<PhotoFeed>();
					feeds = new ArrayList<PhotoFeed>();
					NodeList nodesChannel = doc
							.getElementsByTagName("channel");
					for (int i = 0; i < nodesChannel.getLength(); i++) {
						Element e = (Element) nodesChannel.item(i);

						tempFeed.setTitle(lh.getValue(e, "title").replace("'",
								"\'"));
						tempFeed.setDescription(lh.getValue(e,
								"description"));
						tempFeed.setPubDate(lh.getValue(e, "pubDate"));

						// Searches the whole document, not just this channel; with several image
						// elements, the URL of the last one is the one the feed keeps.
						NodeList nodesImage = doc
								.getElementsByTagName("image");
						for (int j = 0; j < nodesImage.getLength(); j++) {
							Element e1 = (Element) nodesImage.item(j);
							tempFeed.setUrl(lh.getValue(e1, "url"));
							lh.getValue(e1, "title");
							lh.getValue(e1, "link");
						}

						NodeList nodesItem = doc.getElementsByTagName("item");
						ArrayList<RSSPhotoItem> tempItems = new ArrayList<RSSPhotoItem>();
						for (int j = 0; j < nodesItem.getLength(); j++) {
							RSSPhotoItem tempItem = new RSSPhotoItem();
							Element e1 = (Element) nodesItem.item(j);
							tempItem.setTitle(lh.getValue(e1, "title"));
							tempItem.setDescription(lh.getValue(e1, "description"));
							tempItem.setPubDate(lh.getValue(e1, "pubDate"));

							// Only the first media:content of an item is used; items without one
							// are left out, so the grid and the header count only items with an
							// image URL.
							Element mediaContent = (Element) e1
									.getElementsByTagName("media:content").item(0);
							if (mediaContent != null) {
								tempItem.setImageUrl(mediaContent
										.getAttribute("url"));
								tempItems.add(tempItem);
							}
						}
						tempFeed.setItems(tempItems);
						pendingFeeds.add(tempFeed);
						if (feeds.size() > 0) {
							feeds.clear();
						}
						// The cache entry and items are replaced only after a successful parse; a
						// failed fetch keeps the old feeds. A copy, so that the next channel's clear
						// leaves pendingFeeds whole.
						feeds = new ArrayList<PhotoFeed>(pendingFeeds);
						AppState.getInstance().rssPhotosCache.put(feedUrl, feeds);
						// lastRefresh is static and not tied to a URL, so a fetch of any feed
						// restarts the refresh clock for all of them.
						lastRefresh = new Date();
						items = feeds.get(0).getItems();
					}
				}
			}
		}
	}

	// Overridden methods -----------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnBack: {
			finish();
			break;
		}
		case R.id.refreshImageView: {
			this.forceRefresh = true;
			new PhotoFeedLoadTask(this).execute(new Void[0]);
			break;
		}
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rss_photo_feed_detail_listing);
		this.backButton = (Button) this.findViewById(R.id.btnBack);

		if (this.getParent() != null) {
			this.parentActivity = this.getParent();
			if (this.getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			this.parentActivity = this;

		}

		if (!getResources().getString(R.string.application_type).equals(
				"tabview")) {
			this.backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		}

		// initViews must come first, because it sets feedUrl, which the load reads. The task runs
		// asynchronously, so setListeners runs before the load finishes.
		this.initViews();
		new PhotoFeedLoadTask(this).execute(new Void[0]);
		this.setListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is a grid index into the first feed's items, which the slideshow reads again
		// from the cache by feedUrl. If starting from this activity throws, the intent is rebuilt
		// with parentActivity as context and started for a result with request code 1.
		try {
			Intent intent = new Intent(this, RSSSlideShowActivity.class);
			intent.putExtra("ImageIndex", position);
			intent.putExtra("feedURL", feedUrl);
			this.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(this.parentActivity,
					RSSSlideShowActivity.class);
			intent.putExtra("ImageIndex", position);
			intent.putExtra("feedURL", feedUrl);
			this.startActivityForResult(intent, 1);
		}
	}

}
