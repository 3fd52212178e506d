/*
 * Shows one event chosen on the list screen, and onCreate must run its steps in this order.
 * readIntentExtras supplies the username, filter and index. bindViews finds the views and takes
 * the upcoming or past list from the shared per-username cache. populateViews fills the text from
 * the event at that index and starts the picture download, whose listener toggles loadingBar.
 * bindListeners wires the back button.
 */
package android.pidex.application.appvap.facebookevents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class FacebookEventDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the enclosing activity when this screen is embedded, otherwise this activity; it is
	 * the context for layout setup and the image loader configuration.
	 */
	Activity parentActivity;
	View mainLayout;
	private TextView locationLabelView;
	private TextView screenTitleView,dateView, timeView, eventTitleView, descriptionView,locationView;
	private ImageButton refreshButton;
	private ImageView eventPicture;
	/**
	 * Package-private so EventImageLoadListener can show and hide it.
	 */
	ProgressBar loadingBar;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = null;
	private Button backButton;

	private int index = 0;
	private String username = "";
	private String eventTitle = "";
	private String selectedFilter = "";
	private ArrayList<FacebookEvent> events = new ArrayList<FacebookEvent>();


	private void readIntentExtras()
	{
		if(getIntent().hasExtra("index"))
		{
			index = getIntent().getIntExtra("index", 0);
		}

		if(getIntent().hasExtra("username"))
		{
			if(getIntent().getStringExtra("username") != null)
			{
				username = getIntent().getStringExtra("username");
			}
		}

		// An empty title or filter keeps the empty default. For the filter that means the past
		// list, since only "radio1" selects the upcoming one.
		if(getIntent().hasExtra("EventTitle"))
		{
			if(getIntent().getStringExtra("EventTitle").length() > 0)
			{
				eventTitle = getIntent().getStringExtra("EventTitle");
			}
		}

		if(getIntent().hasExtra("isChecked"))
		{
			if(getIntent().getStringExtra("isChecked").length() > 0)
			{
				selectedFilter = getIntent().getStringExtra("isChecked");
			}
		}
	}

	private void bindViews() 
	{		
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);


		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));

		// Shows a placeholder while loading and a system error icon on failure, caches in memory
		// and on disk, downsamples by powers of two and decodes to RGB_565, which uses two bytes
		// per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.b_lock)
		.showImageOnFail(android.R.drawable.stat_notify_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		screenTitleView = (TextView)findViewById(R.id.screenTitle);
		dateView = (TextView)findViewById(R.id._tv_event_detail_date);
		timeView = (TextView)findViewById(R.id._tv_event_detail_time);
		eventTitleView= (TextView)findViewById(R.id._tv_event_detail_title);
		descriptionView = (TextView)findViewById(R.id._tv_event_detail_description);
		locationView = (TextView)findViewById(R.id._tv_event_detail_location);
		locationLabelView = (TextView)findViewById(R.id._tv_fb_event_detail_location_label);

		eventPicture = (ImageView)findViewById(R.id.imgEventPic);

		refreshButton = (ImageButton)findViewById(R.id.refreshImageView);
		loadingBar = (ProgressBar)findViewById(R.id.loading);

		backButton = (Button)findViewById(R.id.btnBack);

		// Matches the list screen's segment id ignoring case: "radio1" picks upcoming, and
		// anything else, including empty, picks past. A cache entry for username must already
		// exist.
		if(selectedFilter.equalsIgnoreCase("radio1"))
		{
			events = AppState.getInstance().facebookEventsCache.get(username).getUpcomingEvents();
		}else{
			events = AppState.getInstance().facebookEventsCache.get(username).getPastEvents();
		}
	}

	private void populateViews()
	{
		screenTitleView.setText(eventTitle);
		refreshButton.setVisibility(View.INVISIBLE);

		// index must be valid for the chosen list. The listener gets this activity so it can drive
		// loadingBar.
		imageLoader.displayImage(events.get(index).getPicture(), eventPicture, imageOptions, new EventImageLoadListener(this));
		// Start time as the list screen stored it, e.g. "2020-03-07T19:00:00+0100" becomes
		// "Saturday, March 07, 2020" and "07:00 PM".
		dateView.setText(AppState.formatDate(events.get(index).getStartTime(), "yyyy-MM-dd", "EEEE, MMMM dd, yyyy"));
		timeView.setText(AppState.formatDate(events.get(index).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));
		descriptionView.setText(events.get(index).getDescription());
		locationView.setText(events.get(index).getLocation());
		eventTitleView.setText(events.get(index).getTitle());
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebook_event_detail_screen);

		// getParent is non-null when this screen runs embedded in a host activity such as a tab
		// host.
		if(getParent() != null)
		{
			parentActivity = getParent();
		}else{
			parentActivity = this;
		}

		readIntentExtras();
		bindViews();
		populateViews();
		bindListeners();
	}
}
