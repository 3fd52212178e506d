/*
 * Shows one Pinterest pin on a full screen, built from values passed as Intent extras. onCreate
 * reads the extras into fields, finds the views, fills them and then wires the back button, in
 * that order because populateViews needs both the fields and the bound views. The main photo and
 * the profile picture load through the shared ImageLoader, and the photo load gets a
 * DetailImageLoadListener along with the loading ProgressBar. Like and comment counts are shown
 * with thousands separators.
 */
package android.pidex.application.appvap.pinterest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.DecimalFormat;

public class PinterestImageDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * This is the hosting activity when this screen is embedded, and this activity otherwise.
	 * LayoutHelper uses it as its context.
	 */
	Activity parentActivity;
	View mainLayout;

	public String label = "";

	private int index = 0;
	private String userId = "";
	private String userName = "";
	private String profilePicture = "";
	private String follows = "";
	private String followedBy = "";
	private String imageUrl = "";
	private String time = "";
	private String caption = "";
	private String likes = "";
	private String comments = "";

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Button backButton;
	private TextView titleView;
	private TextView usernameView;
	private TextView captionView;
	private TextView timeView;
	private TextView likesCountView;
	private TextView likesLabelView;
	private TextView commentsCountView;
	private TextView commentsLabelView;
	private ImageView profileThumbView;
	private ImageView photoView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinterest_photo_detail_screen);

		// getParent() is non-null when the activity runs embedded in an ActivityGroup, such as a
		// tab host.
		if (getParent() != null)
			parentActivity = getParent();
		else
			parentActivity = PinterestImageDetailActivity.this;

		readIntentExtras();
		bindViews();
		populateViews();
		setListeners();
	}

	/**
	 * Each field keeps its empty default unless its key is present. Except for userid, a present
	 * key that holds a null value replaces the default with null.
	 */
	private void readIntentExtras() {
		if (getIntent().hasExtra("Index"))
			index = getIntent().getIntExtra("Index", 0);
		if (getIntent().hasExtra("userid"))
			if (getIntent().getStringExtra("userid") != null)
				userId = getIntent().getStringExtra("userid");
		if (getIntent().hasExtra("username"))
			userName = getIntent().getStringExtra("username");
		if (getIntent().hasExtra("profile_picture"))
			profilePicture = getIntent().getStringExtra("profile_picture");
		if (getIntent().hasExtra("follows"))
			follows = getIntent().getStringExtra("follows");
		if (getIntent().hasExtra("followed_by"))
			followedBy = getIntent().getStringExtra("followed_by");
		if (getIntent().hasExtra("image"))
			imageUrl = getIntent().getStringExtra("image");
		if (getIntent().hasExtra("likes"))
			likes = getIntent().getStringExtra("likes");
		if (getIntent().hasExtra("time"))
			time = getIntent().getStringExtra("time");
		if (getIntent().hasExtra("caption"))
			caption = getIntent().getStringExtra("caption");
		if (getIntent().hasExtra("comments"))
			comments = getIntent().getStringExtra("comments");
	}

	private void bindViews() {

		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);

		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory. Loaded
		// images are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		backButton = (Button) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.screenTitle);
		usernameView = (TextView) findViewById(R.id.tvUserName);
		captionView = (TextView) findViewById(R.id.tvUserComment);
		timeView = (TextView) findViewById(R.id.tvTimeAgo);
		likesCountView = (TextView) findViewById(R.id.tvInstaLikesCount);
		likesLabelView = (TextView) findViewById(R.id.tvInstaLikesLabel);
		commentsCountView = (TextView) findViewById(R.id.tvInstaCommentsCount);
		commentsLabelView = (TextView) findViewById(R.id.tvInstaCommentsLabel);
		profileThumbView = (ImageView) findViewById(R.id.ivProfileThumb);
		photoView = (ImageView) findViewById(R.id.imgDetailPhoto);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	private void populateViews() {
		usernameView.setText(userName);
		titleView.setText(userName);

		// This screen does not call init on the loader; the list screen does that in initViews
		// before any pin can be tapped.
		imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
			imageLoader.displayImage(imageUrl, photoView, displayOptions,
					new DetailImageLoadListener(PinterestImageDetailActivity.this, progressBar));
			// The profile picture loads without a listener, so it does not drive the progress bar.
			imageLoader.displayImage(profilePicture, profileThumbView, displayOptions);
		}

		// likes and comments must hold numeric text. Double.parseDouble throws
		// NumberFormatException otherwise, including for the empty default left when an extra is
		// absent.
		Double likesCount = Double.parseDouble(likes);
		Double commentsCount = Double.parseDouble(comments);
		// The pattern groups by thousands and drops fractions with half-even rounding: "1234"
		// shows as 1,234 and "2.5" as 2.
		DecimalFormat formatter = new DecimalFormat("#,###");

		likesCountView.setText(formatter.format(likesCount) + "");
		commentsCountView.setText(formatter.format(commentsCount) + "");

		captionView.setText(caption);
	}

	/**
	 * Only the back button is registered, and it just finishes this screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			PinterestImageDetailActivity.this.finish();
			break;
		}
	}

}
