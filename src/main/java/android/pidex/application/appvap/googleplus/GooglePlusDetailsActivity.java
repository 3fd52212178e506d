/*
 * Shows one feed item on its own screen, below the profile header. onCreate builds the layout,
 * reads the position, user name and title extras, then looks the profile up in
 * GooglePlusUtils.profileCache, the static map that the home screen's load task fills; nothing is
 * fetched here. If the extras are incomplete or the cache has no entry, the activity finishes
 * before populateViews runs, so populateViews can assume a non-null profile.
 */
package android.pidex.application.appvap.googleplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class GooglePlusDetailsActivity extends Activity {

	RelativeLayout mainLayout;
	Activity parentActivity;
	ProgressDialog progressDialog;
	Button backButton;
	public String userName = "";
	GooglePlusProfile profile;
	int position = -1;
	String screenTitle = "";
	ImageLoader imageLoader;

	/**
	 * The back button is wired first, so backButton must already be found in onCreate. Missing
	 * extras keep their defaults (-1 and empty), which trips the check below; finish() only marks
	 * the activity as finishing, so onCreate goes on and tests isFinishing() afterwards.
	 */
	void readIntentExtras() {
		backButton.setOnClickListener(new DetailsBackListener(
				GooglePlusDetailsActivity.this));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("position")) {
				position = extras.getInt("position");
			}
			if (extras.containsKey("GooglePlusUserName")) {
				userName = extras.getString("GooglePlusUserName");
			}
			if (extras.containsKey("screenTitle")) {
				screenTitle = extras.getString("screenTitle");
			}
		}
		if (position < 0 || userName.length() == 0) {
			finish();
		}
	}

	public void populateViews() {
		TextView nameTextView = (TextView) findViewById(R.id.googleplus_user_name);
		nameTextView.setText(profile.displayName);

		TextView plusCountHeaderView = (TextView) findViewById(R.id.header_plus_count);
		// The counts are stored as strings, so this is the CharSequence overload of setText, not
		// the resource-id one.
		plusCountHeaderView.setText(profile.plusOneCount);

		TextView followCountHeaderView = (TextView) findViewById(R.id.header_follow_count);
		followCountHeaderView.setText(profile.followerCount);

		ImageView HeaderProfileImageMain = (ImageView) findViewById(R.id.googleplus_userprofile_image);
		imageLoader.displayImage(profile.avatarUrl, HeaderProfileImageMain);

		TextView screenTitleTextView = (TextView) findViewById(R.id.screenTitle);
		screenTitleTextView.setText(screenTitle);

		TextView googlePlusFeedTitleTextView = (TextView) findViewById(R.id.googleplus_title);
		TextView googlePlusFeedDetailTextView = (TextView) findViewById(R.id.googleplus_detail);
		TextView googlePlusTimeTextView = (TextView) findViewById(R.id.googleplus_feed_time);
		ImageView imageViewUserProfile = (ImageView) findViewById(R.id.googleplus_user_profile_image);
		ImageView imageViewFeed = (ImageView) findViewById(R.id.googleplus_feed_image);

		// position indexes feedItems directly, because the home screen already subtracted the list
		// header row before sending it.
		FeedItem item = profile.feedItems.get(position);

		googlePlusFeedTitleTextView.setText(item.title);
		googlePlusFeedDetailTextView.setText(item.content);
		googlePlusTimeTextView
				.setText(GooglePlusUtils.formatTimeAgo(item.published));
		imageLoader.displayImage(profile.avatarUrl, imageViewUserProfile);

		// If this call throws, only the feed image view is hidden and the rest of the screen still
		// shows.
		try {
			imageLoader.displayImage(item.imageUrl, imageViewFeed, false);
		} catch (Exception e) {
			imageViewFeed.setVisibility(android.view.View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.googleplus_detail_layout);

		// Create ImageLoader object
		imageLoader = new ImageLoader(getApplicationContext());
		backButton = (Button) findViewById(R.id.btnBack);
		// Inside a tab host getParent() returns the host, which is then used for the layout setup
		// and the progress dialog; started on its own, the activity uses itself.
		if (getParent() != null) {
			parentActivity = getParent();
		} else {
			parentActivity = this;
		}
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);

		LayoutHelper.setupLayout(parentActivity, mainLayout);

		progressDialog = new ProgressDialog(parentActivity);

		readIntentExtras();

		if (GooglePlusUtils.profileCache.containsKey(userName)) {
			profile = GooglePlusUtils.profileCache.get(userName);
		}

		// A missing extra or a profile that is not cached (e.g. after a restart) leaves nothing to
		// show, so the activity closes without populating its views.
		if (isFinishing() || profile == null) {
			finish();
			return;
		}

		populateViews();
	}
}
