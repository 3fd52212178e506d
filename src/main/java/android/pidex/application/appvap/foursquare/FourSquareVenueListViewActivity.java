/*
 * Lists the venues near the device's location, reading a shared cache before searching. onCreate
 * sets up the back button and layout, takes the title from the tab's JSON data, and builds the
 * location key from AppState's latitude and longitude. A cached VenueSearch is shown at once;
 * otherwise VenueSearchTask fetches it, caches it under that key and calls showVenues. A tapped
 * row opens the detail screen with the location key and the row position.
 */
package android.pidex.application.appvap.foursquare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Tab screen that lists the Foursquare venues near the device's location; a venue opens its details.
 */
public class FourSquareVenueListViewActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	Activity parentActivity;
	ProgressDialog progressDialog;
	Button backButton;
	ListView venueList;

	/* "latitude,longitude" of the search, also its key in FourSquareApi.venueCache */
	String location = "";
	VenueSearch venueGroup;

	/**
	 * Rows follow the order of venueGroup.venues, so a row position equals the venue's index
	 * there; venueGroup must be non-null.
	 */
	void showVenues() {
		ArrayList<String> names = new ArrayList<String>();
		for (VenueSummary venue : venueGroup.venues) {
			names.add(venue.venueName);
		}
		venueList.setAdapter(new ArrayAdapter<String>(parentActivity, R.layout.foursquare_venue_list_row, R.id.tvVenueName, names));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquare_venue_list_layout);

		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null) {
			parentActivity = getParent();
			// Hidden only when the host is exactly AppMainTabActivity, not a subclass.
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}
		// For any application type other than "tabview", the back button shows the home drawable.
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		backButton.setOnClickListener(this);
		LayoutHelper.setupLayout(parentActivity, (RelativeLayout) findViewById(R.id.mainLayoutView));
		progressDialog = new ProgressDialog(parentActivity);
		venueList = (ListView) findViewById(R.id.foursquareVenueList);
		venueList.setOnItemClickListener(this);

		try {
			// A missing or non-numeric tabIndex, an index out of range or bad tab JSON is caught
			// below and only leaves the title unset.
			int index = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
			JSONObject obj = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
			((TextView) findViewById(R.id.screenTitle)).setText(obj.getString("TabScreenTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The splash screen records the device's location.
		if (AppState.latitude.length() == 0 || AppState.longitude.length() == 0) {
			// Setup stops here: the list stays empty and no search is made.
			Toast.makeText(this, "Your location is not available.", Toast.LENGTH_LONG).show();
			return;
		}
		// Latitude "40.7" and longitude "-74.0" give "40.7,-74.0", used both as the ll parameter
		// and as the cache key.
		location = AppState.latitude + "," + AppState.longitude;
		// The same location reuses the earlier search for as long as the static cache lives.
		venueGroup = FourSquareApi.venueCache.get(location);
		if (venueGroup == null) {
			new VenueSearchTask(this).execute();
		} else {
			showVenues();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(parentActivity, FourSquareVenueDetailViewActivity.class);
		// The "VenueName" extra carries the location key, not a venue name.
		intent.putExtra("VenueName", location);
		// The row position, which is also the venue's index in venueGroup.venues.
		intent.putExtra("selectedIndex", position);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
