/*
 * Wraps the system LocationManager for the event screens. It reports whether GPS or network
 * location is on, gives the last fix GPS holds or else the network's, and opens the system
 * location settings. It asks for no fresh updates, so the fix it returns may be old.
 */
package android.pidex.application.appvap.eventbrite;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, from GPS or else from the network.
 */
public class LocationHelper {

	private final Context context;
	private final LocationManager locationManager;

	public LocationHelper(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean isEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/* null while the device knows no position */
	public Location getLastLocation() {
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// GPS wins whenever it has a fix, and the network's fix is used only when GPS has none.
		if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return location;
	}

	public double getLatitude() {
		Location location = getLastLocation();
		// Returns 0 when no fix is known, and only getLastLocation's null tells that apart from a
		// real 0. The same holds for getLongitude.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLastLocation();
		return location == null ? 0 : location.getLongitude();
	}

	public void openSettings() {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
