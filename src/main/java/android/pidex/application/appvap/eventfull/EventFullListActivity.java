/*
 * Lists one user's upcoming or past events, with a two-button segmented toggle choosing which list
 * feeds the ListView. onCreate reads the tab's JSON config for the username and screen title,
 * builds the list with a header and a "get more" footer, registers listeners and starts
 * EventFullTask with false. Refresh drops the user's EventFullCache entry, resets eventData and
 * reruns the task with false, while the footer button runs it with true. Tapping a row opens
 * EventFullDetailActivity with the row index minus one for the header and the toggle state. The
 * static selectedRadio keeps the chosen toggle across instances of this screen.
 */
package android.pidex.application.appvap.eventfull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.customviews.SegmentedRadioGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFullListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Activity host;
	View mainLayoutView;
	SegmentedRadioGroup tabGroup;
	/**
	 * Static, so it is shared by every instance and outlives a single screen; showSelectedEvents
	 * reads it to restore the toggle.
	 */
	public static String selectedRadio = "radio1";
	ProgressDialog progressDialog = null;

	private Button backButton;
	private ImageButton refreshButton;
	RadioButton upcomingRadio, pastRadio;

	View headerView, footerView;

	private String screenTitle = "";

	ListView eventList;
	private EventFullAdapter adapter = null;

	String username = "";
	Button getMoreButton;

	/**
	 * Stays null until assigned; refresh replaces it with a fresh EventFullData for username, and
	 * the adapter, scroll and click code all read its two lists.
	 */
	EventFullData eventData = null;

	private void loadTabArguments() {
		Bundle argumentBundle = getIntent().getExtras();

		if (argumentBundle != null) {
			// The tab index arrives as a string extra and is used to index AppState's tab list; a
			// negative value skips the config.
			final int tabIndex = Integer.parseInt(argumentBundle
					.getString("tabIndex"));

			if (tabIndex >= 0) {
				try {
					JSONObject dataObject = new JSONObject(AppState.getInstance()
							.tabs.get(tabIndex).getTabData());
					// A missing or empty UserName keeps the previous username.
					if (dataObject.has("UserName"))
						if (dataObject.getString("UserName").length() > 0)
							username = dataObject.getString("UserName");

					// A missing TabScreenTitle throws JSONException, which is caught and printed,
					// leaving the title unchanged.
					screenTitle = dataObject.getString("TabScreenTitle");
					((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void initViews() {
		mainLayoutView = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(host, mainLayoutView);

		refreshButton = (ImageButton) findViewById(R.id.refreshImageView);

		eventList = (ListView) findViewById(R.id.facebook_event_list);

		// The header takes adapter position 0, shifting every event row down by one, hence
		// position - 1 in onItemClick.
		headerView = getLayoutInflater().inflate(
				R.layout.event_brite_header_view, null);
		eventList.addHeaderView(headerView);

		// The footer holds the "get more" button that loads further events.
		footerView = getLayoutInflater().inflate(R.layout.event_full_footer_view, null);

		eventList.addFooterView(footerView);

		getMoreButton = (Button) footerView.findViewById(R.id.btnGetMoreFeeds);

		tabGroup = (SegmentedRadioGroup) findViewById(R.id.segment_text);
		upcomingRadio = (RadioButton) tabGroup.findViewById(R.id.radio1);
		pastRadio = (RadioButton) tabGroup.findViewById(R.id.radio2);
		// Checked before the listener is attached, so this default selection does not run the
		// listener or touch the still-null eventData.
		upcomingRadio.setChecked(true);

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case sets an adapter, and updateAdapter then rebuilds it from whichever
				// button is checked and schedules the scroll.
				switch (checkedId) {

				case R.id.radio1:

					selectedRadio = "radio1";
					upcomingRadio.setChecked(true);
					pastRadio.setChecked(false);
					if (upcomingRadio.isChecked()) {
						adapter = new EventFullAdapter(host,
								eventData.upcomingEvents);
						adapter.notifyDataSetChanged();
						eventList.setAdapter(adapter);
					}
					break;

				case R.id.radio2:
					selectedRadio = "radio2";
					pastRadio.setChecked(true);
					upcomingRadio.setChecked(false);

					if (pastRadio.isChecked()) {
						adapter = new EventFullAdapter(host,
								eventData.pastEvents);
						adapter.notifyDataSetChanged();
						eventList.setAdapter(adapter);
					}
					break;

				default:
					break;
				}

				updateAdapter();

			}
		});

	}

	/**
	 * Builds a new adapter over the upcoming list when that button is checked, otherwise over the
	 * past list, then queues the scroll.
	 */
	final void updateAdapter() {

		if (upcomingRadio.isChecked()) {
			adapter = new EventFullAdapter(host, eventData.upcomingEvents);
			adapter.notifyDataSetChanged();
			eventList.setAdapter(adapter);
		} else {
			adapter = new EventFullAdapter(host, eventData.pastEvents);
			adapter.notifyDataSetChanged();
			eventList.setAdapter(adapter);
		}

		postListUpdate();
	}

	private void postListUpdate() {

		// Posted so it runs after the list has applied the new adapter. With 5 upcoming events,
		// rows sit at positions 1 to 5 after the header, so setSelection(5) moves to the last
		// event near the footer. Past events keep the default top position.
		eventList.post(new Runnable() {

			@Override
			public void run() {
				if (upcomingRadio.isChecked())
					eventList.setSelection(eventData.upcomingEvents.size());

			}
		});
	}

	/**
	 * Shows the upcoming list first when it has items, then restores the toggle saved in
	 * selectedRadio and rebuilds the adapter to match it.
	 */
	final void showSelectedEvents() {
		ArrayList<EventFullItem> upcomingEvents = eventData.upcomingEvents;

		if (upcomingEvents != null && upcomingEvents.size() > 0) {

			adapter = new EventFullAdapter(host, upcomingEvents);
			eventList.setAdapter(adapter);
		}

		if (selectedRadio.equalsIgnoreCase("radio1")) {
			upcomingRadio.setChecked(true);
			pastRadio.setChecked(false);
			updateAdapter();
			upcomingRadio.setChecked(true);
			pastRadio.setChecked(false);
		} else {
			pastRadio.setChecked(true);
			upcomingRadio.setChecked(false);
			updateAdapter();
			pastRadio.setChecked(true);
			upcomingRadio.setChecked(false);
		}

	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		eventList.setOnItemClickListener(this);
		getMoreButton.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs; the request code 1 from onItemClick's fallback launch is not examined.
		System.out.println("On Activity Result");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			break;

		case R.id.refreshImageView:
			// Removing the cache entry and starting from an empty EventFullData makes the task
			// reload from the start instead of appending.
			eventData = new EventFullData(
					username);
			if (EventFullCache.eventsByUser.containsKey(username))
				EventFullCache.eventsByUser.remove(username);
			new EventFullTask(this)
					.execute(new Boolean[]{false});
			break;

		case R.id.btnGetMoreFeeds:

			// true asks the task for an additional batch on top of what eventData already holds.
			new EventFullTask(this).execute(new Boolean[]{true});
			break;

		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_full_list_view);

		backButton = (Button) findViewById(R.id.btnBack);

		if (getParent() != null) {
			host = getParent();
			// Inside the main tab activity there is nothing to go back to, so the back button is
			// removed from the layout.
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else
			host = this;

		// Outside the tab layout the back button shows a home icon; setBackground needs API 16,
		// which the NewApi suppression covers.
		if (!getResources().getString(R.string.application_type).equals("tabview")) {

			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));

		}

		loadTabArguments();
		initViews();
		setListeners();

		new EventFullTask(this).execute(new Boolean[]{false});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// Both inner blocks build the same intent; if the first throws, the second retries and
		// starts the screen for a result with request code 1. A tap on the header (position 0)
		// gives index -1, so get throws in both blocks and the outer catch ends the tap with
		// nothing opened.
		try {
			try {
				Intent launchNewIntent = new Intent(host,
						EventFullDetailActivity.class);
				launchNewIntent.putExtra("index", position - 1);
				launchNewIntent.putExtra("username", username);
				launchNewIntent.putExtra("isPastEvent", pastRadio.isChecked());

				if (upcomingRadio.isChecked())
					launchNewIntent.putExtra("EventTitle",
							eventData.upcomingEvents.get(position - 1).title);
				else
					launchNewIntent.putExtra("EventTitle",
							eventData.pastEvents.get(position - 1).title);

				launchNewIntent.putExtra("isPastEvent", pastRadio.isChecked());
				startActivity(launchNewIntent);
			} catch (Exception e) {
				Intent launchNewIntent = new Intent(host,
						EventFullDetailActivity.class);
				launchNewIntent.putExtra("index", position - 1);
				launchNewIntent.putExtra("username", username);
				launchNewIntent.putExtra("isPastEvent", pastRadio.isChecked());

				if (upcomingRadio.isChecked())
					launchNewIntent.putExtra("EventTitle",
							eventData.upcomingEvents.get(position - 1).title);
				else
					launchNewIntent.putExtra("EventTitle",
							eventData.pastEvents.get(position - 1).title);

				startActivityForResult(launchNewIntent, 1);
			}
		} catch (Exception e) {
		}
	}

}
