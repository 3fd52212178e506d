/*
 * Checks the map tab. The replacement server serves directions.json with one route path, and the
 * tab is loaded with a title and a destination. With the device at the path's start, the route is
 * drawn and the camera is fitted to it. With the device elsewhere, the test expects a toast, no
 * line, and the camera on the destination at zoom 16.
 */
package android.pidex.application.appvap.maps;

import static android.pidex.application.appvap.eventbrite.EventBriteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.pidex.application.appvap.common.Tabs;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MapContentTypeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void startServices() throws Exception {
		// The single route's path runs through three points, ending at the tab's destination,
		// 48.853, 2.3499.
		Files.write(new File(folder.getRoot(), "directions.json").toPath(), new JSONObject().put("routes", new JSONArray()
				.put(new JSONObject().put("path", new JSONArray("[[48.8584,2.2945],[48.8606,2.3376],[48.853,2.3499]]")))).toString().getBytes());
		ReplacementServer.start(folder.getRoot());
		Tabs.load("direction", new JSONObject().put("TabScreenTitle", "Find us").put("Latitude", "48.853").put("Longitude", "2.3499"));
		// Fine location is granted so the screen can read the fix that deviceAt sets.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Sets the GPS provider's last known fix, which the screen takes as the route's start.
	 */
	private void deviceAt(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void drawsTheRouteFromTheDeviceToTheTabsPlace() throws Exception {
		deviceAt(48.8584, 2.2945);
		MapContentType screen = Tabs.start(MapContentType.class, 0).get();
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals("Find us", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		// one step for each stretch of the path: its ends come twice
		List<LatLng> line = screen.map.polylines.get(0).getPoints();
		assertEquals(4, line.size());
		assertEquals(48.8584, line.get(0).latitude, 1E-9);
		assertEquals(2.3499, line.get(3).longitude, 1E-9);
		// The bounds take in the whole route, and the destination, at 48.853, is its southernmost
		// point.
		assertEquals(48.853, screen.map.camera.bounds.southwest.latitude, 1E-9);
	}

	@Test
	public void tellsWhenThereIsNoRoute() throws Exception {
		// The served path does not begin at 40.0, -3.7, and the test expects no route from there.
		deviceAt(40.0, -3.7);
		MapContentType screen = Tabs.start(MapContentType.class, 0).get();
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals("Unable to find the route", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.map.polylines.size());
		assertEquals(48.853, screen.map.camera.target.latitude, 1E-9);
		assertEquals(16, screen.map.camera.zoom, 0);
	}
}
