/*
 * Draws a driving route from the device's position to the tab's configured place. onCreate reads
 * "TabScreenTitle", "Latitude" and "Longitude" from the tab's TabData and calls showRoute.
 * showRoute asks LocationHelper for the current position and hands a Directions API URL to
 * RouteDownloadTask. fetchContent returns the body of a GET, and showMessage shows a long toast in
 * the host context.
 */
package android.pidex.application.appvap.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.eventbrite.LocationHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Shows the driving route from the device's position to the tab's place ("Latitude",
 * "Longitude" in its TabData).
 */
public class MapContentType extends Activity implements View.OnClickListener
{
	Activity parentActivity;
	ProgressDialog progressDialog;
	GoogleMap map;
	double latitude;
	double longitude;
	private Button backButton;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_content_type);
		backButton = (Button) findViewById(R.id.btnBack);
		// A parent exists when this screen is embedded in a tab host; that host then becomes the
		// context for the dialog and toasts.
		if (getParent() != null)
		{
			parentActivity = getParent();
			// Inside the tab home the tab bar navigates, so there is no back button
			if (getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		}
		else
			parentActivity = this;
		// Outside the "tabview" application type the back button gets the home icon.
		if (!getResources().getString(R.string.application_type).equals("tabview"))
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		backButton.setOnClickListener(this);

		map = ((MapView) findViewById(R.id.directionsMapView)).getMap();
		progressDialog = new ProgressDialog(parentActivity);
		try
		{
			// The title uses optString, so a missing title shows empty. A missing or non-numeric
			// tabIndex, a bad tab index, or a missing Latitude or Longitude is caught below, and
			// then no route is requested.
			int index = Integer.parseInt(getIntent().getExtras().getString("tabIndex"));
			JSONObject properties = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
			((TextView) findViewById(R.id.screenTitle)).setText(properties.optString("TabScreenTitle"));
			latitude = properties.getDouble("Latitude");
			longitude = properties.getDouble("Longitude");
			showRoute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showRoute()
	{
		LocationHelper locationHelper = new LocationHelper(this);
		// With location off, the settings screen opens and no route is requested in this pass.
		if (!locationHelper.isEnabled())
		{
			locationHelper.openSettings();
			return;
		}
		// For example, a device at 1.5,2.5 and a place at 3.0,4.0 give
		// origin=1.5,2.5&destination=3.0,4.0, since the doubles are concatenated in Java's default
		// format.
		new RouteDownloadTask(this).execute("http://maps.googleapis.com/maps/api/directions/json?origin="
				+ locationHelper.getLatitude() + "," + locationHelper.getLongitude()
				+ "&destination=" + latitude + "," + longitude + "&sensor=true&mode=driving");
	}

	/* The body of a GET */
	String fetchContent(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			// The "\\A" delimiter makes the whole stream one token; an empty body makes next()
			// throw NoSuchElementException, and an error status makes getInputStream throw
			// IOException.
			return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		}
		finally
		{
			// Runs after the read, whether it succeeded or threw.
			connection.disconnect();
		}
	}

	void showMessage(String message)
	{
		Toast.makeText(parentActivity, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnBack)
			finish();
	}
}
