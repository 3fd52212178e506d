/*
 * Shows an event's place on a map and, on request, markers for the device's position and the
 * event. onCreate reads the address, coordinates and title from the launching intent, wires the
 * buttons, then geocodes one point and marks it. The route button clears the overlays, finds the
 * device position, adds start and end markers and starts a DirectionsTask. fetchDirections keeps a
 * parsed XML directions response in routeDocument, and decodePolyline turns an encoded polyline
 * into map points. Most steps catch and print their exceptions, leaving the map as it was.
 */
package android.pidex.application.appvap.eventbrite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EventBriteMapActivity extends MapActivity implements View.OnClickListener {
	String title = "";
	Button backButton;

	MapController mapController;

	private ImageButton displayRouteButton;

	private ImageButton currentLocationButton;
	/**
	 * These points hold microdegrees, meaning degrees times one million, truncated toward zero.
	 */
	GeoPoint startPoint;
	GeoPoint endPoint;
	GeoPoint addressPoint;
	/**
	 * An empty string means no coordinate was given. The coordinate path in showInitialLocation
	 * needs both to be non-empty.
	 */
	private String latitudeText = "";
	private String longitudeText = "";
	/**
	 * This is null until fetchDirections parses a response. A failed fetch leaves the previous
	 * value in place.
	 */
	Document routeDocument = null;
	/**
	 * Dialogs are built on this activity. It is the parent when this activity is embedded in
	 * another, and otherwise this activity itself.
	 */
	Activity parentActivity;
	private TextView titleView;
	ProgressDialog progressDialog;
	MapView mapView;
	private String address = "";
	private String searchAddress = "";
	private LocationHelper locationHelper;
	/**
	 * This static list is shared by all instances and is written only by the route branch of
	 * showLocation.
	 */
	static List<Overlay> mapOverlays;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_brite_map_view);
		// Extras must be read first, because initViews puts the title on screen and
		// showInitialLocation geocodes the address and coordinates.
		readIntentExtras();

		initViews();
		showInitialLocation();
	}

	private void readIntentExtras() {
		try {
			// Missing extras or keys keep the empty-string defaults. Any exception is printed and
			// also leaves the defaults.
			Bundle arguments = getIntent().getExtras();
			if (arguments != null) {
				if (arguments.containsKey("LocationAddress")) {
					address = arguments.getString("LocationAddress");
				}
				if (arguments.containsKey("Latitude")) {
					latitudeText = arguments.getString("Latitude");
				}
				if (arguments.containsKey("Longitude")) {
					longitudeText = arguments.getString("Longitude");
				}
				if (arguments.containsKey("strTitle")) {
					title = arguments.getString("strTitle");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call this only after initViews, because the builder needs parentActivity. The dialog is not
	 * cancelable, so only its Ok button closes it.
	 */
	void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle("Error");
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",new AlertOkListener(this));
        builder.show();

	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		displayRouteButton = (ImageButton) findViewById(R.id.btnDisplayRoute);
		currentLocationButton = (ImageButton) findViewById(R.id.btnCurrentLocation);
		titleView = (TextView) findViewById(R.id.screenTitle);
		currentLocationButton.setOnClickListener(this);
		displayRouteButton.setOnClickListener(this);
		titleView.setText(title);
		if (this.getParent() != null) {
			parentActivity = this.getParent();
			// The test uses class equality, so the back button is hidden only when the parent is
			// exactly AppMainTabActivity and not a subclass.
			if (this.getParent().getClass()
					.equals(AppMainTabActivity.class)) {
				
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}
		progressDialog = new ProgressDialog(parentActivity);
		mapView = (MapView) findViewById(R.id.addressmapview);
		mapView.displayZoomControls(true);
		mapController = mapView.getController();

	}

	/**
	 * MapActivity requires this method, and false reports that no route is being displayed.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	private void showInitialLocation() {

		try {
			Geocoder coder = new Geocoder(this, Locale.getDefault());
			List<Address> geoResults = null;
			try {
				if (latitudeText.length() > 0 && longitudeText.length() > 0) {
					geoResults = coder.getFromLocation(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText), 5);
					// When reverse geocoding finds nothing, an Address is built from the given
					// coordinates and address text, so the marker still appears with that text as
					// its title.
					if (geoResults.size() == 0) {
						// no address known there: the given place and address are shown
						Address given = new Address(Locale.getDefault());
						given.setLatitude(Double.parseDouble(latitudeText));
						given.setLongitude(Double.parseDouble(longitudeText));
						given.setAddressLine(0, address);
						geoResults = new ArrayList<Address>();
						geoResults.add(given);
					}
				} else {
					geoResults = coder.getFromLocationName(address, 5);
				}
				if (geoResults.size() > 0) {

					// Only the first result is used. For example, latitude 12.3456789 becomes
					// (int)12345678.9 = 12345678 microdegrees.
					addressPoint = new GeoPoint((int) (geoResults.get(0)
							.getLatitude() * 1E6),
							(int) (geoResults.get(0).getLongitude() * 1E6));

					String locationName = geoResults.get(0).getAddressLine(0);
					mapController.animateTo(addressPoint);
					mapController.setZoom(7);

					// Add marker to the map
					List<Overlay> mapOverlays = mapView.getOverlays();
					Drawable drawable = this.getResources().getDrawable(
							R.drawable.map_pin_point);
					MarkerOverlay addressOverlay = new MarkerOverlay(drawable,
							mapView, this);
					OverlayItem addressOverlayItem = new OverlayItem(
							addressPoint, locationName, "");
					if (addressOverlay != null && addressOverlayItem != null) {
						addressOverlay.addItem(addressOverlayItem);
					}
					try {
						if (addressOverlay != null)
							mapOverlays.add(addressOverlay);
						mapView.setBuiltInZoomControls(true);
						mapView.displayZoomControls(true);
						// This reassigns the local list declared above, which hides the static
						// field. The static field is not changed.
						mapOverlays = mapView.getOverlays();

						mapView.invalidate();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			} catch (Exception e) {
				// A coordinate that cannot be parsed, a geocoder I/O failure or any other error is
				// printed here, and the map shows no marker.
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Get location addresses and get location from them */
	private boolean showLocation(boolean isCurrentLocation, String lAddress,
			String dAddress) {

		// Both arrays hold [latitude, longitude] in degrees, and 0 stands for "not found".
		double from[] = new double[2];
		double to[] = new double[2];
		String frmLocationName = "";
		try {
			if (!isCurrentLocation) {
				// search address
				mapView.getOverlays().clear();
				from[0] = 0;
				from[1] = 0;
				to[0] = 0;
				to[1] = 0;
				// getCurrentLocation returns null when location is disabled. The call on the next
				// line then throws, the outer catch prints it, and the method returns false.
				Location location = getCurrentLocation();
				from[0] = location.getLatitude();
				from[1] = location.getLongitude();
				frmLocationName = reverseGeocode(from[0], from[1]);

				// If both texts are empty, the address is geocoded. If only one is empty, parsing
				// it throws, and the outer catch makes the method return false.
				if (latitudeText.length() == 0 && longitudeText.length() == 0) {
					Geocoder geocoder = new Geocoder(this, Locale.getDefault());
					List<Address> eventLocations = geocoder.getFromLocationName(
							address, 5);
					if (eventLocations.size() > 0) {

						to[0] = eventLocations.get(0).getLatitude();
						to[1] = eventLocations.get(0).getLongitude();
					}
				} else {
					to[0] = Double.parseDouble(latitudeText);
					to[1] = Double.parseDouble(longitudeText);
				}
				searchAddress = address;
				// Every coordinate must be non-zero. A point exactly on the equator or the prime
				// meridian is therefore treated as not found, and the method returns false.
				if (from[0] != 0 && from[1] != 0 && to[0] != 0	&& to[1] != 0) {

					try {
						startPoint = new GeoPoint((int) (from[0] * 1E6),
								(int) (from[1] * 1E6));
						endPoint = new GeoPoint((int) (to[0] * 1E6),
								(int) (to[1] * 1E6));

						// Add start and destination markers to the map
						List<Overlay> overlays = mapView.getOverlays();
						Drawable drawable = this.getResources().getDrawable(
								R.drawable.map_pin_point);
						MarkerOverlay startOverlay = new MarkerOverlay(
								drawable, mapView, this);
						OverlayItem startOverlayItem = new OverlayItem(
								startPoint, frmLocationName, "");
						Drawable destinationDrawable = this.getResources()
								.getDrawable(R.drawable.pin_green);
						MarkerOverlay endOverlay = new MarkerOverlay(
								destinationDrawable, mapView, this);
						OverlayItem endOverlayItem = new OverlayItem(endPoint,
								address, "");
						if (startOverlay != null && startOverlayItem != null) {
							startOverlay.addItem(startOverlayItem);
						}
						if (endOverlay != null && endOverlayItem != null) {
							endOverlay.addItem(endOverlayItem);
						}
						try {
							if (startOverlay != null)
								overlays.add(startOverlay);
							if (endOverlay != null)
								overlays.add(endOverlay);
							// The task starts only after both markers are in the overlay list. If
							// anything here throws, the user sees the error dialog.
							new DirectionsTask(this).execute();
							mapView.setBuiltInZoomControls(true);
							mapView.displayZoomControls(true);
							// No local list is in scope here, so this writes the shared static
							// field.
							mapOverlays = mapView.getOverlays();
							mapView.getController().animateTo(startPoint);
							// The map centres on the start point at zoom 12, which is closer than
							// the zoom of 7 used for a single address marker.
							mapView.getController().setZoom(12);
						} catch (Exception e) {
							e.printStackTrace();
							showErrorDialog("Unable to find the route. Something went wrong.");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					return false;
				}
				// The method returns true once all four coordinates are known, even if building
				// the markers or starting the task threw.
				return true;
			} else {
				// current location
				mapView.getOverlays().clear();

				// This branch geocodes the event address by name, not the device position. Every
				// path through it returns false.
				try {
					Geocoder coder = new Geocoder(this, Locale.getDefault());
					List<Address> geoResults = null;

					geoResults = coder.getFromLocationName(address, 5);

					if (geoResults.size() > 0) {

						addressPoint = new GeoPoint((int) (geoResults.get(0)
								.getLatitude() * 1E6), (int) (geoResults.get(0)
								.getLongitude() * 1E6));
						String locationName = geoResults.get(0)
								.getAddressLine(0);

						mapController.animateTo(addressPoint);
						mapController.setZoom(7);

						// Add marker to the map
						List<Overlay> mapOverlays = mapView.getOverlays();
						Drawable drawable = this.getResources().getDrawable(
								R.drawable.map_pin_point);
						MarkerOverlay addressOverlay = new MarkerOverlay(
								drawable, mapView, this);
						OverlayItem addressOverlayItem = new OverlayItem(
								addressPoint, locationName, "");
						if (addressOverlay != null && addressOverlayItem != null) {
							addressOverlay.addItem(addressOverlayItem);
						}
						try {
							if (addressOverlay != null)
								mapOverlays.add(addressOverlay);
							mapView.setBuiltInZoomControls(true);
							mapView.displayZoomControls(true);
							// This reassigns the local list declared above, which hides the static
							// field.
							mapOverlays = mapView.getOverlays();
							mapView.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/* Decodes an encoded polyline string into a list of map points */
	final List<GeoPoint> decodePolyline(String encoded) {
		List<GeoPoint> poly = new ArrayList<GeoPoint>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;
			// The running totals are in 1e-5 degrees, so this multiplies by 10. For example,
			// 3850000 means 38.5 degrees and becomes 38500000 microdegrees.
			GeoPoint p = new GeoPoint((int) (((double) lat / 1E5) * 1E6),
					(int) (((double) lng / 1E5) * 1E6));
			poly.add(p);
		}

		return poly;
	}

	/**
	 * startPoint and endPoint must already be set, which showLocation does. The request and the
	 * XML parse block the calling thread until they finish.
	 */
	final void fetchDirections() {

		StringBuilder urlString = new StringBuilder();
		urlString
				.append("http://maps.google.com/maps/api/directions/xml?origin=");
		urlString
				.append(Double.toString(((double) startPoint.getLatitudeE6() / 1.0E6)));
		urlString.append(",");
		urlString
				.append(Double.toString((double) startPoint.getLongitudeE6() / 1.0E6));
		urlString.append("&destination=");// to
		urlString
				.append(Double.toString(((double) endPoint.getLatitudeE6() / 1.0E6)));
		urlString.append(",");
		urlString
				.append(Double.toString((double) endPoint.getLongitudeE6() / 1.0E6));
		urlString.append("&sensor=true&mode=driving");
		Log.d("url", "::" + urlString.toString());
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(
					urlString.toString()).openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			// routeDocument is replaced only when the connection and the parse both succeed. Each
			// listed failure is only printed.
			routeDocument = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(urlConnection.getInputStream());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	private Location getCurrentLocation() {
		// A new helper is made on every call. When location is disabled, the settings are opened
		// and null is returned.
		locationHelper = new LocationHelper(this);
		Location location = null;
		if (locationHelper.isEnabled()) {
			Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
			List<Address> addresses = null;
			String completeAdress = "";
			try {
				addresses = gcd.getFromLocation(locationHelper.getLatitude(),
						locationHelper.getLongitude(), 1);
				location = locationHelper.getLastLocation();

				// The helper's last location gets the coordinates of the geocoded address. At most
				// one address is requested, so at most one overwrite happens.
				for (Address address : addresses) {
					double longitude = address.getLongitude();
					double latitude = address.getLatitude();
					location.setLatitude(latitude);
					location.setLongitude(longitude);

				}
				// completeAdress is only logged. StringBuilder-style concatenation turns a null
				// admin area into the text "null".
				if (addresses.size() > 0) {
					String state = addresses.get(0).getAdminArea();
					String city = addresses.get(0).getSubAdminArea();
					completeAdress = state + ", " + city;
				}
				Log.e("MapContentType Complete Address", completeAdress);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {

			locationHelper.openSettings();

		}
		return location;
	}

	@Override
	public void onClick(View view) {

		// Both map buttons call showLocation and ignore the boolean it returns.
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnCurrentLocation:
			this.showLocation(true, address,
					searchAddress);
			break;
		case R.id.btnDisplayRoute:
			this.showLocation(false, address,
					searchAddress);
			break;
		}

	}

	/**
	 * The result is "locality\ncountry" from the first match. It is "" when there is no match or
	 * the geocoder throws IOException, and a null part appears as the text "null".
	 */
	private String reverseGeocode(double latitude, double longitude) {
		StringBuilder stringBuilder = new StringBuilder();

		try {
			Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
			List<Address> address = geoCoder.getFromLocation(latitude,
					longitude, 1);

			if (address.size() > 0) {
				Address addr = address.get(0);
				stringBuilder.append(addr.getLocality()).append("\n");
				stringBuilder.append(addr.getCountryName());
			}
		} catch (IOException e) {
			Log.e("MapContentType", e.getMessage());
		}
		return stringBuilder.toString();
	}
}
