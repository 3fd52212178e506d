/*
 * Lists an organizer's events, with a two-segment toggle between upcoming and past events, and
 * opens the detail screen for a tapped row. onCreate sets up the back button for tab or navigation
 * mode, reads the organizer id and title from the tab's JSON, binds views and listeners, then
 * starts EventLoadTask with this activity. Refresh replaces eventData, removes the organizer's
 * EventCache entry and loads again. showSelectedList builds a new adapter from eventData each
 * time. Row positions are offset by one because of the list header.
 */
package android.pidex.application.appvap.eventbrite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.customviews.SegmentedRadioGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBriteListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	
	
	Activity parentActivity;
	private Button backButton;	
	View mainLayout;
	private ImageButton refreshButton;
	private ListView eventList;	
	private String tabTitle = "";
	ProgressDialog progressDialog = null;
	EventList eventData;
	private EventListAdapter adapter = null;
	SegmentedRadioGroup segmentGroup;
	RadioButton firstRadio;
	RadioButton secondRadio;
	View headerView;
	/**
	 * Keys EventCache and is sent to the detail screen as "username"; stays empty unless the tab
	 * data has a non-empty OrganizerId.
	 */
	String organizerId = "";
	
	/**
	 * Static, so the chosen segment outlives this activity; restoreSelection picks the second list
	 * for any value other than "radio1".
	 */
	public static String selectedRadio="radio1";
	 
	/**
	 * tabIndex arrives as a string and is parsed. A negative index skips the lookup, leaving
	 * organizerId and tabTitle empty. A JSON error is only logged, so if TabScreenTitle is
	 * missing, an OrganizerId read earlier is kept but the title stays unset.
	 */
	private void readTabExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int index = Integer.parseInt(extras.getString("tabIndex"));
			
			if(index >= 0){
				JSONObject properties;
				try {
					properties = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
					if(properties.has("OrganizerId") && properties.getString("OrganizerId").length() > 0) organizerId = properties.getString("OrganizerId");
					
					tabTitle = properties.getString("TabScreenTitle");
					((TextView)findViewById(R.id.screenTitle)).setText(tabTitle);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	private void bindViews() {
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		refreshButton= (ImageButton)findViewById(R.id.refreshImageView);
		eventList = (ListView) findViewById(R.id.facebook_event_list);

		// The header is added before any adapter is set. It takes list position 0, so event rows
		// start at position 1.
		headerView = getLayoutInflater().inflate(R.layout.event_brite_header_view, null);
		eventList.addHeaderView(headerView);
				
		segmentGroup = (SegmentedRadioGroup)findViewById(R.id.segment_text);
		firstRadio = (RadioButton)segmentGroup.findViewById(R.id.radio1);
		secondRadio = (RadioButton)segmentGroup.findViewById(R.id.radio2);
		// The first segment starts checked, so upcoming events are the default list.
		firstRadio.setChecked(true);

		segmentGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}
	
	/**
	 * Picks upcoming or past events from the checked segment and sets a freshly built adapter for
	 * that list.
	 */
	final void showSelectedList() {
		if (firstRadio.isChecked()) {
			adapter = new EventListAdapter(parentActivity, eventData.upcomingEvents);
			adapter.notifyDataSetChanged();
			eventList.setAdapter(adapter);
		}
		else{
			adapter = new EventListAdapter(parentActivity, eventData.pastEvents);
			adapter.notifyDataSetChanged();
			eventList.setAdapter(adapter);
		}
	}
	
	/**
	 * Shows upcoming events first if there are any, then applies the static selectedRadio so the
	 * earlier segment is checked again and its list shown.
	 */
	final void restoreSelection() {
		ArrayList<EventInfo> list = eventData.upcomingEvents;
	    if(list != null && list.size() > 0)
		{
			adapter = new EventListAdapter(parentActivity, list);
			eventList.setAdapter(adapter);
		}
		if (selectedRadio.equalsIgnoreCase("radio1")) {
			firstRadio.setChecked(true);
			showSelectedList();
		}
		else{
			secondRadio.setChecked(true);
			showSelectedList();
		}
	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		eventList.setOnItemClickListener(this);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("On Activity Result");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		// eventData is replaced and the cached entry removed, so the cache no longer holds the old
		// list when EventLoadTask runs.
		case R.id.refreshImageView:
			eventData = new EventList(organizerId);
			if(EventCache.eventLists.containsKey(organizerId)) EventCache.eventLists.remove(organizerId);
			new EventLoadTask(this).execute();
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * The NewApi suppression covers setBackground, which needs API level 16.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.event_brite_list_view);
		backButton = (Button) findViewById(R.id.btnBack);
		// If an Event List activity is launched from a group
		if(this.getParent() != null) {
			parentActivity = this.getParent();
			// If the parent class is AppMainTabActivity, it is in a TabView app
			// In this case we will not display the button named Back
			if(this.getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}				
		}
		else parentActivity = this;
		// If the app is opened from Navigation, we have to change the design of back image button
		// to the home like button
		if(!this.getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(this.getResources().getDrawable(R.drawable.btn_home));
		}
			
		readTabExtras();
		bindViews();
		setListeners();
		
		// Loading starts on every creation, after views and listeners exist, because the task
		// receives this activity.
		new EventLoadTask(this).execute();
	}

	/**
	 * Subtracts one to skip the header: tapping the first event gives position 1 and index 0,
	 * which the detail screen uses with the same organizer and past flag. Tapping the header gives
	 * index -1, so get throws in both branches, the outer catch swallows it, and nothing opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent ii;
		try{
		try {			
			ii = new Intent(parentActivity, EventBriteDetailActivity.class);
			ii.putExtra("index", position - 1);
			ii.putExtra("username", organizerId);
			ii.putExtra("isPastEvent", secondRadio.isChecked());
			if(firstRadio.isChecked())
				ii.putExtra("EventTitle", eventData.upcomingEvents.get(position - 1).title);
			else
				ii.putExtra("EventTitle", eventData.pastEvents.get(position - 1).title);
			ii.putExtra("isPastEvent", secondRadio.isChecked());
			startActivity(ii);
		} catch(Exception e) {
			ii = new Intent(parentActivity, EventBriteDetailActivity.class);
			ii.putExtra("index", position - 1);
			ii.putExtra("username", organizerId);
			ii.putExtra("isPastEvent", secondRadio.isChecked());
			if(firstRadio.isChecked())
				ii.putExtra("EventTitle", eventData.upcomingEvents.get(position - 1).title);
			else
				ii.putExtra("EventTitle", eventData.pastEvents.get(position - 1).title);
			
				startActivityForResult(ii, 1);
			
		}
		}catch(Exception e){}
	}
}
