/*
 * Shows one event from the cached event lists and lets the user open it on a map, add it to the
 * device calendar or open its registration page. onCreate picks the host activity, reads the
 * intent extras, binds views and selects the event, fills the views, then attaches the back
 * listener. That order matters because bindViews needs the index, organizer key and past flag set
 * by readIntentExtras. The event is read from EventCache.eventLists under the "username" extra, so
 * that list must already be loaded when this screen opens.
 */
package android.pidex.application.appvap.eventbrite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventBriteDetailActivity extends Activity implements View.OnClickListener {
	
	Activity parentActivity;
	View mainLayout;
	private TextView screenTitleView;
	private TextView dateView;
	private TextView timeView;
	private TextView eventTitleView;
	private TextView descriptionView;
	private TextView locationView;
	private ImageView imageView;
	ProgressBar loadingBar;
	private Button backButton;
	private ImageButton refreshButton;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions;
	private int eventIndex = 0;
	private String username = "";
	private String eventTitle = "";
	EventInfo event;
	Button mapButton;
	Button calendarButton;
	Button registerButton;
	boolean isPastEvent = false;
	/**
	 * Each extra replaces its default only when present. username keys the EventCache lookup,
	 * index picks a row, and isPastEvent chooses between the past and upcoming lists. EventTitle
	 * is taken only when non-empty.
	 */
	private void readIntentExtras() {
		if(getIntent().hasExtra("index")) eventIndex = getIntent().getIntExtra("index", 0); 
		if(getIntent().hasExtra("username") && getIntent().getStringExtra("username") != null) username = getIntent().getStringExtra("username");
		if(getIntent().hasExtra("EventTitle") && getIntent().getStringExtra("EventTitle").length() > 0) eventTitle = getIntent().getStringExtra("EventTitle");
		if(getIntent().hasExtra("isPastEvent")) isPastEvent = getIntent().getBooleanExtra("isPastEvent", false);
	}

	
	
	private void bindViews() {		
		mainLayout = findViewById(R.id.mainLayoutView);		
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));

		// Shows a placeholder while loading and a system error icon on failure, caches in memory
		// and on disk, and downsamples by powers of two.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.b_lock)
		.showImageOnFail(android.R.drawable.stat_notify_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)//color profile avoids excess memory consumption
		.build();

		screenTitleView = (TextView) findViewById(R.id.screenTitle);
		dateView = (TextView) findViewById(R.id._tv_event_detail_date);
		timeView = (TextView) findViewById(R.id._tv_event_detail_time);
		eventTitleView = (TextView) findViewById(R.id._tv_event_detail_title);
		descriptionView = (TextView) findViewById(R.id._tv_event_detail_description);
		locationView = (TextView) findViewById(R.id._tv_event_detail_location);
		imageView = (ImageView) findViewById(R.id.imgEventPic);
		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);		
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		backButton = (Button) findViewById(R.id.btnBack);
		mapButton = (Button) findViewById(R.id.btnShowMap);
		calendarButton = (Button) findViewById(R.id.btnCalendar);
		registerButton = (Button) findViewById(R.id.btnRegister);
		
			// The list chosen here must be the one the index came from; the list screen sends its
			// checked segment as isPastEvent for this purpose.
			if(isPastEvent) event = EventCache.eventLists.get(username).pastEvents.get(eventIndex);
			else event = EventCache.eventLists.get(username).upcomingEvents.get(eventIndex);
		
		// The map button gets a listener only when a location exists, so onClick can read
		// event.location without its own null check.
		if(event.location != null) mapButton.setOnClickListener(this);
		
		calendarButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	private void populateViews() {
		screenTitleView.setText(eventTitle);
		// The shared header's refresh button is hidden here and never gets a listener.
		refreshButton.setVisibility(View.INVISIBLE);
		
		imageLoader.displayImage(event.imageUrl, imageView, imageOptions, new ImageLoadedCallback(this, loadingBar));
		
		// The same startDate is read twice: with a date-only input pattern for the weekday and
		// date line, and with the full timestamp pattern for the 12-hour time with an AM/PM
		// marker.
		dateView.setText(AppState.formatDate(event.startDate, "yyyy-MM-dd", "EEEE, MMMM dd, yyyy"));
		timeView.setText(AppState.formatDate(event.startDate, "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
		// Converting the fromHtml result to String drops markup and spans. addToCalendar later
		// reads this plain text back from the view.
		descriptionView.setText(Html.fromHtml(event.description).toString());
		
		if(event.location != null) locationView.setText(event.location.getAddress());
		eventTitleView.setText(event.title);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Parses startDate and endDate with the timestamp pattern and splits each into six text
	 * fields. It rebuilds each in a Calendar to get epoch milliseconds, then sends an ACTION_EDIT
	 * intent for a calendar event item.
	 */
	private void addToCalendar() {		
		String ddStart = null;
		String mmStart = null;
		String yyyyStart = null;
		String hhStart = null;
		String mnStart = null;
		String ssStart = null;
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = dateFormat1.parse(event.startDate.trim());
			ddStart = new SimpleDateFormat("dd").format(d);
			mmStart = new SimpleDateFormat("MM").format(d);
			yyyyStart = new SimpleDateFormat("yyyy").format(d);
			hhStart = new SimpleDateFormat("HH").format(d);
			mnStart = new SimpleDateFormat("mm").format(d);
			ssStart = new SimpleDateFormat("ss").format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();

		// Calendar months are zero-based, so the parsed month "03" is passed as 2.
		cal.set(Integer.parseInt(yyyyStart), Integer.parseInt(mmStart) - 1, Integer.parseInt(ddStart), Integer.parseInt(hhStart),
				Integer.parseInt(mnStart), Integer.parseInt(ssStart));

		// Both the parser and Calendar.getInstance use the device's default time zone, so these
		// milliseconds match the wall-clock time written in the event string.
		long startTime = cal.getTimeInMillis();


		String ddEnd = null;
		String mmEnd = null;
		String yyyyEnd = null;
		String hhEnd = null;
		String mnEnd = null;
		String ssEnd = null;
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date d1 = dateFormat2.parse(event.endDate.trim());
			ddEnd = new SimpleDateFormat("dd").format(d1);
			mmEnd = new SimpleDateFormat("MM").format(d1);
			yyyyEnd = new SimpleDateFormat("yyyy").format(d1);
			hhEnd = new SimpleDateFormat("HH").format(d1);
			mnEnd = new SimpleDateFormat("mm").format(d1);
			ssEnd = new SimpleDateFormat("ss").format(d1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calEnd = Calendar.getInstance();
		calEnd.set(Integer.parseInt(yyyyEnd), Integer.parseInt(mmEnd) - 1, Integer.parseInt(ddEnd), Integer.parseInt(hhEnd),
				Integer.parseInt(mnEnd), Integer.parseInt(ssEnd));

		long endTime = calEnd.getTimeInMillis();

		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		// The title comes from the EventTitle extra, not event.title. The description is the
		// HTML-stripped text shown on screen.
		intent.putExtra("title", eventTitle);
		intent.putExtra("description", descriptionView.getText().toString());
		if(event.location != null) intent.putExtra("eventLocation", event.location.getAddress());
		intent.putExtra("beginTime", startTime);
		intent.putExtra("endTime", endTime);
		// 0 marks a timed event that uses beginTime and endTime, both in epoch milliseconds.
		intent.putExtra("allDay", 0);
		//status: 0~ tentative; 1~ confirmed; 2~ canceled
		intent.putExtra("eventStatus", 1);
		//0~ default; 1~ confidential; 2~ private; 3~ public
		intent.putExtra("visibility", 0);
		//0~ opaque, no timing conflict is allowed;
		//1~ transparency, allow overlap of scheduling
		intent.putExtra("transparency", 0);
		// 1 flags the event as having a reminder.
		intent.putExtra("hasAlarm", 1);

		// If no app handles the calendar intent, startActivity throws and a toast is shown
		// instead.
		try {

			startActivity(intent);

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), "Sorry, no compatible calendar is found!", Toast.LENGTH_LONG).show();

		}

	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnShowMap:
		{
			
			// Launched through parentActivity, so inside a host activity the map opens via the
			// host. Address, coordinates and screen title travel as extras.
			Intent intent = new Intent(parentActivity, EventBriteMapActivity.class);
			intent.putExtra("LocationAddress", event.location.getAddress());
			intent.putExtra("Latitude", event.location.latitude);
			intent.putExtra("Longitude", event.location.longitude);
			intent.putExtra("strTitle", eventTitle);
			parentActivity.startActivity(intent);
		}
		break;
		case R.id.btnCalendar:
			addToCalendar();
			break;
		case R.id.btnRegister:
			// registerUrl is parsed as is and opened with ACTION_VIEW in whichever app handles it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.registerUrl)));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.event_brite_detail_view);
		// When embedded in a host activity, getParent returns that host, which is then used for
		// layout setup, image loader setup and launching the map. Standalone, the activity uses
		// itself.
		if(this.getParent() != null) parentActivity = this.getParent();
		else parentActivity = this;
		readIntentExtras();
		bindViews();
		populateViews();
		setListeners();
	}

}
