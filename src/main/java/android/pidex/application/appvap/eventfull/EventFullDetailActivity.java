/*
 * Shows one event's details, taken from EventFullCache by the username, the past-or-upcoming flag
 * and the list index passed as intent extras. onCreate runs loadIntentExtras, initViews,
 * bindEventData and setBackListener in that order. The order matters because initViews uses the
 * extras to pick the cached event, and bindEventData needs both that event and the found views.
 * The buttons open EventBriteMapActivity for the address, the calendar's event editor prefilled
 * with the start time, or the event's url in a viewer.
 */
package android.pidex.application.appvap.eventfull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.eventbrite.EventBriteMapActivity;
import android.pidex.application.appvap.eventbrite.ImageLoadedCallback;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class EventFullDetailActivity extends Activity implements View.OnClickListener{

	/**
	 * Parent activity when this screen is embedded in a tab host (getParent non-null), otherwise
	 * this activity; used as the context for layout setup, image loader config and the map launch.
	 */
	Activity host;
	View mainLayoutView;
	private TextView screenTitleView, dateView, titleView, descriptionView, locationView, timeView;
	private ImageView eventImageView;
	EventFullItem event;
	private ImageButton refreshButton;

	private ImageLoader imageLoader=null;
    private DisplayImageOptions imageOptions;

	private Button backButton;
	Button showMapButton, calendarButton, registerButton;
	
	/**
	 * Position in the cached past or upcoming list; stays 0 when the "index" extra is missing.
	 */
	private int eventIndex = 0;
	private String username = "";
	private String eventTitle = "";
	boolean isPastEvent = false;
	ProgressBar progressBar;

	/**
	 * Setup intent extras values from intent.
	 */
	private void loadIntentExtras () 
	{
		if (getIntent().hasExtra("index")) 
			eventIndex = getIntent().getIntExtra("index", 0);
		
		// A present but null extra leaves username as "" so the cache lookup key is never null.
		if(getIntent().hasExtra("username") && getIntent().getStringExtra("username")!=null)
			username = getIntent().getStringExtra("username");

		// Only a non-empty title replaces the default "", which is shown as the screen title and
		// sent to the map and calendar.
		if(getIntent().hasExtra("EventTitle") && getIntent().getStringExtra("EventTitle").length() > 0)
		    eventTitle = getIntent().getStringExtra("EventTitle");

		if(getIntent().hasExtra("isPastEvent"))
		    isPastEvent = getIntent().getBooleanExtra("isPastEvent", false);
	}

	private void initViews () 
	{
		mainLayoutView  = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(host, mainLayoutView);

		imageLoader = ImageLoader.getInstance();
		// Initialises the shared singleton loader with a default configuration built from the host
		// context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(host));
	     // Shows a placeholder while loading and the system error icon on failure, caches in
	     // memory and on disk, and decodes at a power-of-two subsample in RGB_565 (2 bytes per
	     // pixel) to keep bitmaps small.
	     imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		screenTitleView = (TextView) findViewById(R.id.screenTitle);
		dateView = (TextView) findViewById(R.id._tv_event_detail_date);
		timeView = (TextView) findViewById(R.id._tv_event_detail_time);
		titleView = (TextView) findViewById(R.id._tv_event_detail_title);
		descriptionView = (TextView) findViewById(R.id._tv_event_detail_description);
		locationView = (TextView) findViewById(R.id._tv_event_detail_location);
		
		eventImageView = (ImageView) findViewById(R.id.imgEventPic);
		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		backButton = (Button) findViewById(R.id.btnBack);

		showMapButton = (Button) findViewById(R.id.btnShowMap);
		calendarButton = (Button) findViewById(R.id.btnCalendar);
		registerButton = (Button) findViewById(R.id.btnRegister);

		// The cache must already hold an entry for username with eventIndex in range; the list
		// screen passes its row position minus one for the header row.
		if(isPastEvent)
			event = EventFullCache.eventsByUser.get(username).pastEvents.get(eventIndex);
		else
			event = EventFullCache.eventsByUser.get(username).upcomingEvents.get(eventIndex);
		
		showMapButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	private void bindEventData () 
	{
		screenTitleView.setText(eventTitle);
		
		// The detail screen has nothing to reload, so the refresh button is hidden but keeps its
		// layout space.
		refreshButton.setVisibility(View.INVISIBLE);

		// The progress bar is handed to ImageLoadedCallback along with this activity, while the
		// options supply the placeholder and error images.
		imageLoader.displayImage(event.imageUrl, eventImageView, imageOptions, new ImageLoadedCallback(this, progressBar));
		
		// Date and time are both read from startTime and differ in output pattern, e.g. "Monday,
		// March 04, 2024" and "07:30 PM".
		dateView.setText(AppState.formatDate(event.startTime, "yyyy-MM-dd", "EEEE, MMMM dd, yyyy"));
		timeView.setText(AppState.formatDate(event.startTime, "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
		// fromHtml turns the markup into styled text and toString drops the styling, leaving plain
		// text.
		descriptionView.setText(Html.fromHtml(event.description).toString());
		locationView.setText(event.getAddress());
		titleView.setText(event.title);
	}


	private void setBackListener () 
	{
		backButton.setOnClickListener(this);
	}

	private void addToCalendar()
	{
		// The start time is parsed in the default time zone, split into fields and rebuilt in a
		// Calendar. For example, "2024-03-04 19:30:00" gives month "03", which becomes 2 (March,
		// since Calendar months start at 0), with hour 19, minute 30 and second 0.
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String day = null, month = null, year = null, hour = null, minute = null, second = null;
		try{
			Date dt = formatter.parse(event.startTime.trim());
			day = new java.text.SimpleDateFormat("dd").format(dt); 
			month = new java.text.SimpleDateFormat("MM").format(dt); 
			year = new java.text.SimpleDateFormat("yyyy").format(dt); 
			hour = new java.text.SimpleDateFormat("HH").format(dt); 
			minute = new java.text.SimpleDateFormat("mm").format(dt); 
			second = new java.text.SimpleDateFormat("ss").format(dt); 
		} 
		catch(ParseException pe){
			pe.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
		long startMillis = cal.getTimeInMillis();
		// ACTION_EDIT with the calendar event item type opens the calendar's editor prefilled with
		// these extras, which are calendar provider column names; beginTime is in epoch
		// milliseconds.
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");  
		intent.putExtra("title", eventTitle);
		// Uses the displayed text, so the calendar receives the description with its markup
		// already removed.
		intent.putExtra("description", descriptionView.getText().toString());
		intent.putExtra("eventLocation", event.getAddress());
		intent.putExtra("beginTime", startMillis);
		intent.putExtra("allDay", 0);
		intent.putExtra("eventStatus", 1);
		intent.putExtra("visibility", 0);
		intent.putExtra("transparency", 0);
		intent.putExtra("hasAlarm", 1);
		// When no installed app handles the intent, startActivity throws and a toast is shown
		// instead.
		try {        
			startActivity(intent);   
		} catch(Exception e) {  
			Toast.makeText(getApplicationContext(), "Sorry, no compatible calendar is found!", Toast.LENGTH_LONG).show();
		}   

	}

	@Override
	public void onClick(View v) 
	{
		// All four buttons share this listener, which dispatches on the view id; the back button
		// is registered separately in setBackListener.
		switch (v.getId()) 
		{
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnShowMap:
			// Started through host so that, inside a tab parent, the parent activity launches the
			// map.
			Intent launchNewIntent = new Intent(host, EventBriteMapActivity.class);
			launchNewIntent.putExtra("LocationAddress", event.getAddress());
			launchNewIntent.putExtra("Latitude", event.latitude);
			launchNewIntent.putExtra("Longitude", event.longitude);
			launchNewIntent.putExtra("strTitle", eventTitle);
			host.startActivity(launchNewIntent);
			break;

		case R.id.btnCalendar:
			addToCalendar();
			break;
			
		case R.id.btnRegister:
			// The event url is parsed as given and opened with whatever app handles ACTION_VIEW
			// for it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.url)));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_full_detail_view);
		
		// getParent is non-null when this activity is embedded in an ActivityGroup-style tab
		// container.
		if (getParent() != null)
	        host = getParent();
	    else
	        host = this;
		
		loadIntentExtras();
		initViews();
		bindEventData();
		setBackListener();
	}
	

}
