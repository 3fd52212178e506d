/*
 * Shows a Pinterest user's header, with thumbnail, name, pin count and follower count, above a
 * grid of their pins. onCreate first picks the host activity. It then runs initViews, which
 * initialises the ImageLoader, reads this tab's JSON config and binds the views. After that it
 * starts a PinterestLoadTask and wires the buttons. bindUserData fills the header and grid from
 * the shared PinterestUser. Tapping a pin opens PinterestImageDetailActivity with that pin's
 * fields as extras.
 */
package android.pidex.application.appvap.pinterest;

import android.annotation.SuppressLint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class PinterestImageListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * This is the tab host when the screen is embedded, and this activity otherwise. It serves as
	 * the context for layout setup, the loader configuration and detail Intents.
	 */
	Activity hostActivity;
	RelativeLayout mainLayout;

	ImageButton refreshButton;
	ExpandableHeightGridView gridView;
	ScrollView scrollView;

	private Button backButton;

	RelativeLayout headerLayout;
	LinearLayout headerThumbLayout;
	ImageView headerThumb;

	TextView userNameView;
	TextView pinsCountView;
	TextView photosCountLabelView;
	TextView followersCountView;
	TextView likesCountLabelView;

	PinterestGridAdapter gridAdapter;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Created once from the configured user name. loadPins and bindUserData both work on this same
	 * instance.
	 */
	PinterestUser userInfo;
	public String userName = "";

	String screenTitle = "";

	private void initViews() {

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(hostActivity, mainLayout);

		imageLoader = ImageLoader.getInstance();
		// Runs on every creation of this screen and configures the loader singleton with default
		// settings built from the host context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(hostActivity));

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The tab's JSON config comes from AppState at tabIndex. Any exception is caught and
		// ignored, whether it comes from a missing tabIndex extra or a missing JSON key. If that
		// happens before the assignments below, userName stays empty and userInfo stays unset.
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {

				// tabIndex arrives as a string extra, and a negative value skips the config lookup
				// entirely.
				int tabIndex = Integer
						.parseInt(extras.getString("tabIndex"));
				if (tabIndex >= 0) {
					JSONObject tabJson = new JSONObject(
							AppState.getInstance().tabs
									.get(tabIndex).getTabData());
					userName = tabJson.getString("UserName");
					((TextView) findViewById(R.id.screenTitle))
							.setText(tabJson.getString("TabScreenTitle"));
					screenTitle = tabJson.getString("TabScreenTitle");
					// The guard keeps an existing PinterestUser rather than replacing it.
					if (userInfo == null)
						userInfo = new PinterestUser(
								userName);
				}
			}
		} catch (Exception e) {
		}

		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);

		gridView = (ExpandableHeightGridView) findViewById(R.id.MyGridView);
		gridView.setExpanded(true);

		userNameView = (TextView) findViewById(R.id.header_pinterest_user_name);
		pinsCountView = (TextView) findViewById(R.id.header_pins_count);
		photosCountLabelView = (TextView) findViewById(R.id.header_photos_count_static_text);
		followersCountView = (TextView) findViewById(R.id.header_followers_count);
		likesCountLabelView = (TextView) findViewById(R.id.header_likes_count_static_text);

		scrollView = (ScrollView) findViewById(R.id.scrollViewMain);
		headerLayout = (RelativeLayout) findViewById(R.id.header);

		headerThumbLayout = (LinearLayout) findViewById(R.id.header_thumbnail);
		headerThumb = (ImageView) findViewById(R.id.header_pinterest_user_thumb);
	}

	/**
	 * Must run after onCreate's backButton lookup and after initViews, since those steps assign
	 * both buttons.
	 */
	private void setListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Fills the header from userInfo and builds the grid adapter. It touches views, so it must run
	 * on the UI thread.
	 */
	final void bindUserData() {
		imageLoader.displayImage(userInfo.profileImageUrl, headerThumb, displayOptions);

		// An empty count string is treated as "0", and a value like "12345" is shown as 12,345.
		Double pinsCount = Double.parseDouble((userInfo.pinsCount.length() > 0) ? userInfo.pinsCount
				: "0");
		Double followersCount = Double
				.parseDouble((userInfo.followersCount.length() > 0) ? userInfo.followersCount
						: "0");
		DecimalFormat formatter = new DecimalFormat("#,###");

		followersCountView.setText(formatter.format(followersCount) + "");
		pinsCountView.setText(formatter.format(pinsCount) + "");
		userNameView.setText(userInfo.userName);

		// With no pins, both counts are forced to "0" and the grid is hidden, overwriting the
		// values set just above.
		if (userInfo.pins != null && userInfo.pins.size() > 0) {
			gridAdapter = new PinterestGridAdapter(this, hostActivity,
					userInfo.pins);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(this);
			gridView.setVisibility(View.VISIBLE);
		} else {
			followersCountView.setText("0");
			pinsCountView.setText("0");
			gridView.setVisibility(View.GONE);
		}

	}

	/**
	 * Only delegates to userInfo.loadData, so userInfo must already exist; initViews creates it
	 * when the tab config parses.
	 */
	final void loadPins() {
		userInfo.loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.refreshImageView:
			// Refresh starts a new PinterestLoadTask, the same way onCreate does.
			new PinterestLoadTask(
					PinterestImageListActivity.this).execute();
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinterest_imagelistview);

		backButton = (Button) findViewById(R.id.btnBack);

		// The back button is hidden only when the parent's class is exactly AppMainTabActivity,
		// because equals is used and subclasses do not match.
		if (getParent() != null) {
			hostActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		} else {
			hostActivity = PinterestImageListActivity.this;
		}

		// Outside the "tabview" application type the back button shows the home drawable.
		// setBackground needs API 16, which is why NewApi is suppressed.
		if (!getResources().getString(R.string.application_type).equals(
				"tabview"))
			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));

		// initViews must run before the load task and setListeners, because it creates userInfo
		// and finds refreshButton.
		initViews();
		new PinterestLoadTask(PinterestImageListActivity.this).execute();
		setListeners();
	}

	/**
	 * position indexes userInfo.pins directly, so the adapter's order must match the pins list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent;
		try {
			intent = new Intent(hostActivity, PinterestImageDetailActivity.class);
			intent.putExtra("Index", (int) gridAdapter.getItemId(position));
			intent.putExtra("username", userInfo.userName);
			intent.putExtra("profile_picture", userInfo.profileImageUrl);
			// followersCount is sent under the "follows" key.
			intent.putExtra("follows", userInfo.followersCount);
			intent.putExtra("image", userInfo.pins.get(position).imageUrl);
			intent.putExtra("caption", userInfo.pins.get(position).caption);
			intent.putExtra("likes", userInfo.pins.get(position).likeCount);
			intent.putExtra("comments", userInfo.pins.get(position).commentCount);
			startActivity(intent);
		} catch (Exception e) {

			// If building or starting the first Intent throws, the same extras are rebuilt here
			// and the detail screen is started with startActivityForResult using request code 1.
			intent = new Intent(hostActivity, PinterestImageDetailActivity.class);
			intent.putExtra("Index", (int) gridAdapter.getItemId(position));
			intent.putExtra("username", userInfo.userName);
			intent.putExtra("profile_picture", userInfo.profileImageUrl);
			intent.putExtra("follows", userInfo.followersCount);
			intent.putExtra("image", userInfo.pins.get(position).imageUrl);
			intent.putExtra("caption", userInfo.pins.get(position).caption);
			intent.putExtra("likes", userInfo.pins.get(position).likeCount);
			intent.putExtra("comments", userInfo.pins.get(position).commentCount);
			startActivityForResult(intent, 1);
		}
	}
}
