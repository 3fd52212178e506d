/*
 * Reads the device's last known position for the splash screen. canGetLocation tries the GPS
 * provider first and the network provider second, copies the first fix it finds into the shared
 * AppState fields, and reports whether it found one. promptEnableLocation is what a caller can
 * show when that returns false: a dialog whose positive button opens the system location settings.
 */
package android.pidex.application.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.pelsalin.application.appvap.support.AppState;
import android.provider.Settings;

/**
 * The device's location for the splash: the last fix of the GPS or network provider goes into
 * AppState.latitude/longitude; with none, the user is offered the location settings.
 */
public class LocationTracker {

	private final Activity activity;

	public LocationTracker(Activity activity) {
		this.activity = activity;
	}

	public boolean canGetLocation() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				// A disabled provider is skipped without a lookup. An enabled provider can still
				// have no cached fix; it gives null, and the loop moves on to the next provider.
				Location location = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
				if (location != null) {
					AppState.latitude = String.valueOf(location.getLatitude());
					AppState.longitude = String.valueOf(location.getLongitude());
					AppState.locationUnavailable = false;
					return true;
				}
			}
		} catch (SecurityException e) {
			// location permission not granted: no location
		}
		// Reached when neither provider has a fix or the permission is missing. AppState,
		// locationUnavailable included, is then left exactly as it was.
		return false;
	}

	public void promptEnableLocation() {
		new AlertDialog.Builder(activity).setTitle("Location")
				.setMessage("Location is not available. Turn it on in the settings?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only opens the settings screen. Nothing here checks the location again
						// when the user comes back.
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
