/*
 * Lists one account's events in two segments, upcoming and past. onCreate reads the tab's JSON
 * settings (account name, id, month window), binds the views and starts FacebookEventsLoadTask.
 * fetchEvents asks the Graph API for events from today minus backMonths to today plus
 * forwardMonths and maps them to FacebookEvent objects in a per-username cache on AppState; it
 * skips the request when an entry exists. splitEventsAndShow divides the cached list by start date
 * and shows the checked segment. A row tap opens the detail screen, and refresh clears the entry
 * and loads again.
 */
package android.pidex.application.appvap.facebookevents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.customviews.SegmentedRadioGroup;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookEventsListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	SegmentedRadioGroup segmentGroup;
	RadioButton upcomingRadio, pastRadio;
	View headerView;
	Activity parentActivity;
	View mainLayout;	  
	private Button backButton;
	private ImageButton refreshButton;
	private ListView eventList;

	private String username = "";
	private String screenTitle = "";

	ProgressDialog progressDialog = null;
	private FacebookEventsAdapter adapter = null;
	private String pendingTitle = "";

	/**
	 * Static, so the upcoming/past choice is shared by every instance and read again by
	 * refreshAdapter. It starts on upcoming, the segment that bindViews checks.
	 */
	public static String selectedFilter = "radio1";

	/**
	 * Rebuilt on each split; onItemClick indexes into them by row position to get the title.
	 */
	ArrayList<FacebookEvent> upcomingEvents = new ArrayList<FacebookEvent>();
	ArrayList<FacebookEvent> pastEvents = new ArrayList<FacebookEvent>();

	/**
	 * Filled from the tab settings or, when still empty, from the id field of the first Graph API
	 * lookup in fetchEvents.
	 */
	private String userId 		= "";
	/**
	 * Month counts kept as decimal strings from the tab settings and parsed with Integer.parseInt
	 * where used.
	 */
	private String forwardMonths = "";
	private String backMonths = "";

	/**
	 * Converts a "yyyy-MM-dd" date, read as local midnight, to Unix seconds for the since and
	 * until parameters; a parse failure returns 0.
	 */
	private long parseDateToSeconds(String inDate){

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long result = 0;
		try {
			Date dateToCheck = dateFormat.parse(inDate);
			System.out.println("Today is " + dateToCheck.getTime());

			result = dateToCheck.getTime()/1000;

		} catch (Exception e1) {
			System.out.println("Error in parsing date into Timestamp " + e1.getMessage().toString());
			
		}
		return result;
	}


	/**
	 * Counted from today's midnight, so negative or zero when the date is today or later.
	 */
	private long millisSince(Date then) {
		// Formatting today's date and parsing it again drops the clock time. An event dated
		// yesterday gives 86400000, one day in milliseconds, on a day without a clock change.
		return parseDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),"yyyy-MM-dd").getTime() - then.getTime();
	}

	/**
	 * Returns today's date shifted by whole months as "yyyy-MM-dd". Calendar clamps the day, so
	 * going back one month from day 31 into a 30-day month gives day 30. An empty or non-numeric
	 * setting lands in the catch and leaves today's date.
	 */
	private String formatMonthOffset(boolean isBackward)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = GregorianCalendar.getInstance();
		Date todayDate = new Date();
		String result = dateFormat.format(todayDate);

		try {
			cal.setTime(dateFormat.parse(result));

			// A backMonths of zero or less means no backward shift. forwardMonths is applied as
			// given, so a negative value moves the end of the window into the past.
			if(isBackward){
				// go back by the configured number of months
				cal.add(Calendar.MONTH, ((Integer.parseInt(backMonths)>0)?(Integer.parseInt(backMonths)*-1):0));
			}else{
				// go forward by the configured number of months
				cal.add(Calendar.MONTH, Integer.parseInt(forwardMonths));
			}

			// convert it to string
			result = dateFormat.format(cal.getTime());
			System.out.println("Backward Date Result: "+result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * An unparsable string yields the current time, which splitEventsAndShow counts as upcoming.
	 */
	private Date parseDate(String dateString,String Format) {
		SimpleDateFormat fmt = new SimpleDateFormat(Format);
		Date result = new Date();
		try {
			// Parsing stops once the pattern is satisfied and ignores trailing text, so
			// "yyyy-MM-dd" reads just the date from a full start_time.
			result = fmt.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads this tab's settings from the JSON stored on AppState for the tabIndex extra and copies
	 * each optional key only when it is non-empty. It then sets the screen title and logs the
	 * month window.
	 */
	private void loadTabFromIntent()
	{	
		Bundle bundle = getIntent().getExtras();

		if(bundle != null)
		{
			int tabIndex = Integer.parseInt(bundle.getString("tabIndex"));

			try
			{
				if(tabIndex >= 0)
				{
					JSONObject o = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
					if(o.has("UserName")){
						if(o.getString("UserName").length()>0){
							username = o.getString("UserName");
						}
					}

					if(o.has("UserID")){
						if(o.getString("UserID").length()>0){
							userId = o.getString("UserID");
						}
					}

					if(o.has("EventForward")){
						if(o.getString("EventForward").length()>0){
							forwardMonths = o.getString("EventForward");
						}
					}

					if(o.has("EventBack")){
						if(o.getString("EventBack").length()>0){
							backMonths = o.getString("EventBack");
						}
					}

					// getString throws when TabScreenTitle is absent, which skips the title and
					// the log calls below but keeps the keys already read.
					screenTitle = o.getString("TabScreenTitle");

					TextView screenTitleLabel = (TextView)this.findViewById(R.id.screenTitle);
					screenTitleLabel.setText(screenTitle);

					// An empty month setting makes these throw NumberFormatException, which is
					// caught below; a failure in the first skips the second.
					this.logStartTimeDiff();
					this.logEndTimeDiff();
				}
			}
			catch(JSONException | NumberFormatException jse)
			{
				jse.printStackTrace();
			}
		}
	}

	/**
	 * Reduces a start time to "yyyy-MM-dd", trying the full form with a numeric zone offset first
	 * and a bare date second. Empty input or text matching neither gives "". Its only caller is a
	 * log line in fetchEvents.
	 */
	private String normalizeEventDate(String inDate){

		String result = "";

		try {
			if(inDate.length()>0){
				// The date is rendered again in the device's time zone, so an offset far from
				// local time can move it by a day.
				Date date1=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(inDate);
				result = (new SimpleDateFormat("yyyy-MM-dd").format(date1));
			}
		}catch(ParseException eS) {
			try {
				Date date1=new SimpleDateFormat("yyyy-MM-dd").parse(inDate);
				result = (new SimpleDateFormat("yyyy-MM-dd").format(date1));
				eS.printStackTrace();
			} catch (ParseException e) {
			}

		}

		return result;
	}


	private void bindViews() 
	{		
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);

		refreshButton = (ImageButton)findViewById(R.id.refreshImageView);
		eventList = (ListView)findViewById(R.id.facebook_event_list);

		// The header takes row 0, so list positions are one ahead of adapter positions.
		headerView = getLayoutInflater().inflate(R.layout.facebook_events_header,null);
		eventList.addHeaderView(headerView);

		segmentGroup = (SegmentedRadioGroup)findViewById(R.id.segment_text);
		upcomingRadio = (RadioButton)segmentGroup.findViewById(R.id.radio1);
		pastRadio = (RadioButton)segmentGroup.findViewById(R.id.radio2);

		// Checked before the listener is attached, so this does not notify
		// FacebookEventsRadioListener.
		upcomingRadio.setChecked(true);

		segmentGroup.setOnCheckedChangeListener(new FacebookEventsRadioListener(this));
	}


	/**
	 * Divides the cached full list into new upcoming and past lists by comparing each start date
	 * with today's midnight. It stores the lists back on the cache entry and shows the checked
	 * segment. It does nothing when the account has no cache entry.
	 */
	final void splitEventsAndShow()
	{
		if(AppState.getInstance().facebookEventsCache.get(username) != null){

			upcomingEvents = new ArrayList<FacebookEvent>();
			pastEvents = new ArrayList<FacebookEvent>();

			for(int i=0;i<AppState.getInstance().facebookEventsCache.get(username).getAllEvents().size();i++){

				long diff = millisSince(parseDate(AppState.getInstance().facebookEventsCache.get(username).getAllEvents().get(i).getStartTime(),"yyyy-MM-dd"));

				// Start dates are at midnight, so an event starting today counts as upcoming.
				if(diff<=0){
					upcomingEvents.add(AppState.getInstance().facebookEventsCache.get(username).getAllEvents().get(i));
					// The same list object is stored after each add. A segment that gets no events
					// this time keeps whatever list the entry held before.
					AppState.getInstance().facebookEventsCache.get(username).setUpcomingEvents(upcomingEvents);

				}else{
					pastEvents.add(AppState.getInstance().facebookEventsCache.get(username).getAllEvents().get(i));
					AppState.getInstance().facebookEventsCache.get(username).setPastEvents(pastEvents);
				}

			}

			// The adapter gets the same list object stored on the cache entry, so row positions
			// match the index the detail screen reads.
			if(upcomingRadio.isChecked()){
				adapter = new FacebookEventsAdapter(parentActivity, upcomingEvents);
				adapter.notifyDataSetChanged();
				eventList.setAdapter(adapter);

			}else{
				adapter = new FacebookEventsAdapter(parentActivity, pastEvents);
				adapter.notifyDataSetChanged();
				eventList.setAdapter(adapter);

			}

		}
	}

	/**
	 * Runs only when the account has no cache entry. If needed, it resolves userId from the
	 * account name. It then builds a since/until window in Unix seconds from the month settings,
	 * requests the account's created events with id, name, description, times, place and cover,
	 * and maps each returned object to a FacebookEvent.
	 */
	final void fetchEvents() 
	{
		try {

			if(AppState.getInstance().facebookEventsCache.get(username) == null){

				FacebookEventCache eventCache = new FacebookEventCache();
				JSONObject jObj = null;

				if(userId.length() == 0)
				{
					String ServiceUrl = username + "/?access_token=" + "YOUR_APP_ID|YOUR_APP_SECRET";
					jObj = JsonFetcher.fetchJson("https://graph.facebook.com/", ServiceUrl);

					if(jObj != null && jObj != JSONObject.NULL){
						if(jObj.has("id") && jObj.optString("id").length()>0){
							userId = jObj.getString("id");
						}
					}
				}


				String STime = "";
				String ETime= "";
				long ys = 0l;
				long ye= 0l;
				String ServiceUrl = "";

				STime = this.formatMonthOffset(true);
				ETime = this.formatMonthOffset(false);

				Log.e("FB Events Start Time: ", STime);

				ys = this.parseDateToSeconds(STime);
				ye = this.parseDateToSeconds(ETime);

				// With backMonths "1" and forwardMonths "2", since is local midnight one month ago
				// and until is local midnight two months ahead, both in whole seconds.
				ServiceUrl = "https://graph.facebook.com/v2.7/" + username 
						+ "/events?access_token=" 
						+ "YOUR_APP_ID|YOUR_APP_SECRET" 
						+ "&fields=id,name,description,start_time,end_time,place,cover"
						+ "&desc=end_time&since="+ys+"&until="+ye+"&type=created";

				jObj = JsonFetcher.fetchJson(ServiceUrl, "");

				if(jObj != null)
				{
					if(jObj.optJSONArray("data").length()>0){

						if(jObj.has("paging"))
						{
							if(jObj.get("paging") != JSONObject.NULL)
							{
								JSONObject jPaging = jObj.getJSONObject("paging");
								if(jPaging != null)
								{
									if(jPaging.has("cursors"))
									{
										JSONObject jCursor = jPaging.getJSONObject("cursors");
										HashMap<String, String> paging = new HashMap<String, String>();

										paging.put("previous", jCursor.getString("before"));
										paging.put("next", jCursor.getString("after"));

										eventCache.setPaging(paging);
									}
								}
							}
						}

						ArrayList<FacebookEvent> events = new ArrayList<FacebookEvent>();

						if(jObj.has("data"))
						{
							if(jObj.get("data") != JSONObject.NULL)
							{
								JSONArray jEventData = jObj.getJSONArray("data");

								for(int index = 0; index < jEventData.length(); index++)
								{
									FacebookEvent event = new FacebookEvent();
									JSONObject jEvent = jEventData.getJSONObject(index);
									if(jEvent != null)
									{
										if(jEvent.has("id"))
										{
											if(jEvent.get("id") != JSONObject.NULL)
											{
												event.setId(jEvent.getString("id"));
											}
										}

										if(jEvent.has("name"))
										{
											if(jEvent.get("name") != JSONObject.NULL)
											{
												event.setTitle(jEvent.getString("name"));
											}
										}

										if(jEvent.has("description"))
										{
											if(jEvent.get("description") != JSONObject.NULL)
											{
												event.setDescription(jEvent.getString("description"));
											}
										}

										if(jEvent.has("start_time"))
										{
											if(jEvent.get("start_time") != JSONObject.NULL)
											{
												// The raw start time is kept: the split and the dates
												// read its "yyyy-MM-dd" part, the times its full form.
												event.setStartTime(jEvent.getString("start_time"));

												Log.e("Start Time : ", String.valueOf(normalizeEventDate(event.getStartTime())));
											}
										}

										if(jEvent.has("end_time"))
										{
											if(jEvent.get("end_time") != JSONObject.NULL)
											{
												event.setEndTime(jEvent.getString("end_time"));
											}
										}

										if(jEvent.has("place"))
										{
											if(jEvent.get("place") != JSONObject.NULL)
											{
												JSONObject jPlace = jEvent.getJSONObject("place");
												String strPlace = "";

												// place.name is required. If it is missing,
												// getString throws, which ends the whole fetch and
												// stores no cache entry.
												strPlace = jPlace.getString("name");

												// Location parts follow the name on separate lines
												// in the order city, street, state, zip; a place
												// with only a name and a city becomes two lines.
												if(jPlace.has("location"))
												{
													if(jPlace.get("location") != JSONObject.NULL)
													{
														JSONObject jLocation = jPlace.getJSONObject("location");

														if(jLocation.has("city"))
														{
															strPlace += "\n" + jLocation.getString("city");
														}

														if(jLocation.has("street"))
														{
															strPlace += "\n" + jLocation.getString("street");
														}

														if(jLocation.has("state"))
														{
															strPlace += "\n" + jLocation.getString("state");
														}

														if(jLocation.has("zip"))
														{
															strPlace += "\n" + jLocation.getString("zip");
														}
													}
												}

												event.setLocation(strPlace);
											}
										}

										if(jEvent.has("update_time"))
										{
											if(jEvent.get("update_time") != JSONObject.NULL)
											{
												event.setUpdateTime(jEvent.getString("update_time"));
											}
										}

										// pic_big is read first and cover.source second, so when
										// both are present the cover picture wins.
										if(jEvent.has("pic_big"))
										{
											if(jEvent.get("pic_big") != JSONObject.NULL)
											{
												event.setPicture(jEvent.getString("pic_big"));
											}
										}

										if(jEvent.has("cover"))
										{
											if(jEvent.get("cover") != JSONObject.NULL)
											{
												JSONObject jCover = jEvent.getJSONObject("cover");

												if(jCover.has("source"))
												{
													if(jCover.get("source") != JSONObject.NULL)
													{

														event.setPicture(jCover.getString("source"));
													}
												}
											}
										}

										events.add(event);
									}
								}
							}
						}

						eventCache.setAllEvents(events);
					}
				}

				// Stored even when the response was null or had no events, so later calls skip the
				// request until refresh clears the entry.
				AppState.getInstance().facebookEventsCache.put(username, eventCache);
			}
		} catch (Exception e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Shows the full list first when it is non-empty. It then checks the segment named by the
	 * static selectedFilter and splits again, which replaces that adapter with the upcoming or
	 * past list.
	 */
	final void refreshAdapter() 
	{	
		ArrayList<FacebookEvent> events = new ArrayList<FacebookEvent>();

		if(AppState.getInstance().facebookEventsCache.get(username) != null){
			events = AppState.getInstance().facebookEventsCache.get(username).getAllEvents();
		}

		if(events != null && events.size() > 0)
		{
			adapter = new FacebookEventsAdapter(parentActivity, events);
			eventList.setAdapter(adapter);
		}

		if(selectedFilter.equalsIgnoreCase("radio1")){
			upcomingRadio.setChecked(true);
			splitEventsAndShow();
		}else{
			pastRadio.setChecked(true);
			splitEventsAndShow();
		}
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		eventList.setOnItemClickListener(this);
	}

	/**
	 * Only logs the month number; the returned string is always empty. A non-numeric backMonths
	 * makes parseInt throw, which loadTabFromIntent catches.
	 */
	private String logStartTimeDiff(){
		Calendar cal = Calendar.getInstance();
		int monthNo = cal.get(Calendar.MONTH)+1;
		String result = "";

		monthNo = monthNo - Integer.parseInt(this.backMonths);

		Log.e("Start Time Diff : ", String.valueOf(monthNo));

		return result;
	}

	private String logEndTimeDiff(){
		Calendar cal = Calendar.getInstance();
		int monthNo = cal.get(Calendar.MONTH)+1;
		String result = "";

		// The sum is not wrapped to a month number: with month 11 and forwardMonths "3", the log
		// shows 14.
		monthNo = monthNo + Integer.parseInt(this.forwardMonths);

		Log.e("Ent Time Diff : ", String.valueOf(monthNo));
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("On Activity Result");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.btnBack:
			finish();
			break;

		case R.id.refreshImageView:
			try{
				// Clearing the entry makes the next fetchEvents request fresh data instead of
				// returning early.
				AppState.getInstance().facebookEventsCache.put(username, null);
			}catch(Exception ex){
				
			}
			new FacebookEventsLoadTask(this).execute();
			break;		

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebook_events_list_screen);

		backButton = (Button)findViewById(R.id.btnBack);

		if(getParent() != null)
		{
			parentActivity = getParent();
			// This is an exact class match, so a subclass of AppMainTabActivity keeps the button.
			if(getParent().getClass().equals(AppMainTabActivity.class))
			{
				backButton.setVisibility(View.GONE);
			}
		}
		else
		{
			parentActivity = this;
		}

		if(!getResources().getString(R.string.application_type).equals("tabview"))
		{
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		// The settings must be read before the load task starts, and bindViews must run before
		// bindListeners, which uses eventList and refreshButton.
		loadTabFromIntent();
		bindViews();
		bindListeners();
		new FacebookEventsLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long id) {
		try{
			try
			{
				Intent intent = new Intent(parentActivity, FacebookEventDetailActivity.class);

				// Row 0 is the header, so position i maps to i-1. A header tap gives -1, the list
				// lookup throws in both attempts, and nothing opens.
				intent.putExtra("index", (int)adapter.getItemId(i-1));
				intent.putExtra("username", username);
				intent.putExtra("isChecked", selectedFilter);

				if(upcomingRadio.isChecked()){
					intent.putExtra("EventTitle", upcomingEvents.get(i-1).getTitle());
				}else{
					intent.putExtra("EventTitle", pastEvents.get(i-1).getTitle());
				}


				startActivity(intent);
			}
			catch(Exception e)
			{
				// Repeats the same intent with startActivityForResult when the first attempt
				// throws; onActivityResult only logs the return.
				Intent intent = new Intent(parentActivity, FacebookEventDetailActivity.class);

				intent.putExtra("index", (int)adapter.getItemId(i-1));
				intent.putExtra("username", username);
				intent.putExtra("isChecked", selectedFilter);

				if(upcomingRadio.isChecked()){
					intent.putExtra("EventTitle", upcomingEvents.get(i-1).getTitle());
				}else{
					intent.putExtra("EventTitle", pastEvents.get(i-1).getTitle());
				}

				startActivityForResult(intent, 1);
			}

		}catch(Exception ex){
			
		}
	}

}
