/*
 * Checks the splash screen under Robolectric. After a delay it starts the grid home and finishes.
 * Once the first launch is marked past, the home shows the tab list the backend serves. The splash
 * records the last known GPS fix into AppState, or offers the location settings when there is
 * none. The home is started only if the splash is back in view when its delay runs out. Homes
 * supplies the backend records, the first-launch flag and the polling.
 */
package android.pidex.application.appvap.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsTheSplashThenTheGridHomeWithTheTabListRefreshedFromTheBackend() throws Exception {
		// The backend lists two tabs. Because launchedBefore marks the first launch as past, the
		// home refreshes its list from this record, so the first caption comes from here.
		Homes.backend(folder.getRoot(), Homes.tabs("html:From the backend", "tipcalculator:Tips"));
		Homes.launchedBefore();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// Idling 2900 ms and then 100 ms more brackets the splash delay: nothing is started before
		// 3 s of looper time, and the home is started at 3 s.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
		// The home builds its buttons while its loading runs, so the test polls until the second
		// button, id 1, exists before reading captions.
		Homes.await(() -> home.findViewById(1) != null);
		// Two tabs in AppState means the backend's list replaced the bundled one.
		assertEquals(2, AppState.getInstance().tabs.size());
		assertEquals("From the backend", Homes.caption(home.findViewById(0)));
	}

	@Test
	public void recordsTheDeviceLocationOrOffersTheLocationSettings() {
		Context context = RuntimeEnvironment.getApplication();
		// Fine location is granted and GPS enabled so the splash can read the last known fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.125);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Robolectric.buildActivity(SplashActivity.class).setup();
		// The coordinates are kept in AppState as strings, here the decimal forms of the fix.
		assertEquals("51.5", AppState.latitude);
		assertEquals("-0.125", AppState.longitude);
		assertFalse(AppState.locationUnavailable);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With no last known fix, the second splash leaves latitude empty, marks the location
		// unavailable and shows a dialog whose positive button opens the location settings.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("", AppState.latitude);
		assertTrue(AppState.locationUnavailable);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is idled so that any work the click posted runs before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
	}

	@Test
	public void theHomeOpensOnlyWhileTheSplashIsInView() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash is stopped before its 3 s have passed, so when the delay runs out it is out
		// of view and no home is started.
		splash.pause().stop();
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		// Restarting and resuming arms the delay again. After 3 s one home is started, and the
		// second null check shows it is started only once.
		splash.restart().resume();
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals(AppMainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
