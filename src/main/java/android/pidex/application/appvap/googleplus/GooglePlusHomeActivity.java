/*
 * Main Google+ feed screen: it reads the user name and title from the tab configuration, then
 * shows a profile header, a list of feed items and a footer button for the next page. initViews
 * takes the profile from GooglePlusUtils.profileCache or creates an empty one; an empty feed
 * starts a FeedLoadTask, which calls loadMoreFeeds in the background and showFeed when done.
 * readTabArguments must run before initViews, because the cache lookup uses userName. Tapping a
 * row opens GooglePlusDetailsActivity, which reads the same cached profile.
 */
package android.pidex.application.appvap.googleplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusHomeActivity extends Activity implements
		AdapterView.OnItemClickListener {

	RelativeLayout mainLayout;
	Activity parentActivity;
	ProgressDialog progressDialog;
	Button backButton;
	public String userName = "";
	String screenTitle = "";

	GooglePlusProfile profile;
	ImageLoader imageLoader;
	FeedAdapter adapter;
	ListView feedList;
	View footerView;
	View headerView;

	int lastFeedCount = 0;

	void readTabArguments() {
		// Get Google Plus username from Tab Arguments
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The index selects this tab's entry in AppState's tab list, whose tab data is a
				// JSON string holding UserName and TabScreenTitle.
				int index = Integer.parseInt(extras.getString("tabIndex"));

				if (index >= 0) {
					JSONObject jsonObject = new JSONObject(AppState.getInstance().tabs
							.get(index).getTabData());
					userName = jsonObject.getString("UserName");
					screenTitle = jsonObject.getString("TabScreenTitle");

					TextView title = (TextView) findViewById(R.id.screenTitle);
					title.setText(screenTitle);

					// The back listener is attached only after the tab data was parsed.
					backButton.setOnClickListener(new HomeBackListener(
							GooglePlusHomeActivity.this));

				}
			}
		} catch (JSONException e) {

		}

	}

	/**
	 * Each call rebuilds the header and a fresh FeedAdapter from the current profile, so it has to
	 * run on the UI thread after feedItems changes; the restore flag is true only when
	 * FeedLoadTask calls it.
	 */
	public void showFeed(boolean restorListPos) {
		// HeaderUserName
		TextView headerNameTextView = (TextView) headerView
				.findViewById(R.id.googleplus_user_name);
		headerNameTextView.setText(profile.displayName);

		TextView plusCountHeaderView = (TextView) headerView
				.findViewById(R.id.header_plus_count);
		plusCountHeaderView.setText(profile.plusOneCount);

		TextView followCountHeaderView = (TextView) headerView
				.findViewById(R.id.header_follow_count);
		followCountHeaderView.setText(profile.followerCount);

		ImageView HeaderProfileImageMain = (ImageView) headerView
				.findViewById(R.id.googleplus_userprofile_image);
		imageLoader.displayImage(profile.avatarUrl, HeaderProfileImageMain);

		adapter = new FeedAdapter(parentActivity, profile);
		feedList.setAdapter(adapter);
		if (restorListPos) {
			// The list scrolls so that row lastFeedCount is at the top. The header is row 0, so
			// after a first page of 20 items the next load puts row 20, the last item of that
			// first page, at the top.
			feedList.setSelectionFromTop(lastFeedCount, 0);
			lastFeedCount = profile.feedItems.size();
		}

	}

	public void initViews() {
		feedList = (ListView) findViewById(R.id.googleplus_feed_list);
		headerView = getLayoutInflater().inflate(
				R.layout.googleplus_feed_header_layout, null);
		footerView = getLayoutInflater().inflate(
				R.layout.googleplus_feed_footer_layout, null);

		Button getNextFeed = (Button) footerView
				.findViewById(R.id.btnGetMoreFeeds);
		getNextFeed.setOnClickListener(new LoadMoreListener(
				GooglePlusHomeActivity.this));
		// The header takes row 0 of the list, which is why onItemClick subtracts one from the
		// clicked position.
		feedList.addHeaderView(headerView);
		feedList.addFooterView(footerView);
		feedList.setOnItemClickListener(this);

		ImageButton refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
		refreshButton.setOnClickListener(new RefreshListener(
				GooglePlusHomeActivity.this));

		if (GooglePlusUtils.profileCache.containsKey(userName)) {
			profile = GooglePlusUtils.profileCache.get(userName);
		}

		if (profile == null) {
			profile = new GooglePlusProfile(userName);
		}

		// An empty feed, as with a new profile, starts the first network load; a cached feed is
		// shown at once, without restoring the scroll position.
		if (profile.feedItems.size() == 0) {
			new FeedLoadTask(GooglePlusHomeActivity.this)
					.execute();
		} else {
			showFeed(false);
		}

	}

	/**
	 * FeedLoadTask.doInBackground calls this, so the network fetch runs off the UI thread. The
	 * load-more footer is hidden once profile.loadMoreFeeds reports the last page.
	 */
	public void loadMoreFeeds() {
		// Get Next feed from server
		final boolean lastPage = profile.loadMoreFeeds();
		// Views may only change on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
		if (lastPage) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.googleplus_main_layout);

		// Create ImageLoader object
		imageLoader = new ImageLoader(getApplicationContext());

		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null) {
			parentActivity = getParent();
			// Inside the main tab host the screen is a top-level tab, so its back button is
			// hidden.
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}

		if (!getResources().getString(R.string.application_type).equals(
				"tabview")) {
			// Set home application icon
			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		}

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);

		LayoutHelper.setupLayout(parentActivity, mainLayout);

		progressDialog = new ProgressDialog(parentActivity);

		readTabArguments();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Skip the list header row
		position -= 1;
		// A header click gives -1 and a footer click the item count after the shift, so both
		// fail this check.
		if (position >= 0 && profile != null && profile.feedItems.size() > position) {
			Intent i = new Intent();
			i.putExtra("GooglePlusUserName", userName);
			i.putExtra("screenTitle", screenTitle);
			i.putExtra("position", position);
			i.setClass(parentActivity, GooglePlusDetailsActivity.class);
			startActivity(i);
		}
	}
}
