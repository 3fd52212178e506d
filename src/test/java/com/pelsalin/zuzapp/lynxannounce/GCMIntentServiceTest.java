/*
 * Follows one device from its first launch to a push-opened tab. The home screen starts with a
 * single html tab, and the registration intent it triggers is run through GCMIntentService. That
 * must store the device id and the GCM registration id in the backend file and mark the device as
 * registered on the server. A RECEIVE message carrying an alert and TabData must then post
 * notification 0 with the alert as its ticker. That notification's intent goes through
 * SplashActivity and AppMainActivity to the coupons screen for item 42.
 */
package com.pelsalin.zuzapp.lynxannounce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.pidex.application.appvap.launcher.AppMainActivity;
import android.pidex.application.appvap.launcher.Homes;
import android.pidex.application.appvap.launcher.SplashActivity;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theFirstLaunchRegistersAndAMessageNotifiesAndOpensThePushedTab() throws Exception {
		// The returned file is the backend's store, which the test later reads to see what
		// registration wrote.
		File backend = Homes.backend(folder.getRoot(), Homes.tabs("html:Home"));
		// Set before the home screen starts, so the registered DeviceID is a known value,
		// "device-7".
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		// The first tab's view, with id 0, appears only after loading, so its caption is awaited.
		Homes.await(() -> home.findViewById(0) != null);
		assertEquals("Home", Homes.caption(home.findViewById(0)));

		// the GCM stand-in hands the new id to this service, which registers it with the backend
		Robolectric.buildService(GCMIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		// Registering with the backend runs in the background, so the test waits for the
		// registered-on-server mark before reading the file.
		Homes.await(() -> GCMRegistrar.isRegisteredOnServer(context));
		JSONArray devices = new JSONObject(new String(Files.readAllBytes(backend.toPath()), "UTF-8")).getJSONObject("1001")
				.getJSONArray("Devices");
		assertEquals("device-7", devices.getJSONObject(0).getString("DeviceID"));
		// The id sent to the backend must be the same one the stub stored when it handled the
		// registration intent.
		assertEquals(GCMRegistrar.getRegistrationId(context), devices.getJSONObject(0).getString("RegistrationID"));

		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "20% off today")
				.putExtra("TabData", "{\"TabType\":\"Coupons\",\"TabID\":\"1\",\"ItemID\":\"42\"}");
		// This action is not the registration action, so the base service hands the intent to
		// onMessage.
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 2);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Homes.await(() -> shadowOf(notifications).getNotification(0) != null);
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals("20% off today", notification.tickerText.toString());

		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
		// Advances the main looper by 3 s, so work the splash screen posts with a delay runs
		// before its started activity is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		AppMainActivity pushed = Robolectric.buildActivity(AppMainActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		// Peek leaves the intent in place, so the next line can still take it.
		Homes.await(() -> shadowOf(pushed).peekNextStartedActivity() != null);
		Intent tab = shadowOf(pushed).getNextStartedActivity();
		assertEquals("CouponsMainListActivity", Homes.screen(tab));
		// The pushed ItemID 42 must reach the coupons screen inside this extra.
		assertEquals("&REFF_ID_6=42", tab.getStringExtra("PushExtraURL"));
	}
}
