/*
 * Runs ContentLoader against a local replacement backend that serves application 1001's records
 * from a JSON file in a temporary folder. Each test starts from a bundled one-tab list with
 * AppState.isReady false, then checks one path. update replaces and stores the tab list with its
 * version. load keeps a stored list whose version matches the backend's. update leaves everything
 * as it was when the backend has no records. Registration adds and then removes a Devices entry in
 * the backend file and sets, then clears, GCMRegistrar's server flag.
 */
package android.pidex.application.appvap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.pelsalin.application.appvap.support.AppState;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// isReady is a static field, so it would carry over between tests. Resetting it lets each
		// test see only what its own call sets.
		AppState.isReady = false;
		// A bundled tab whose text the unreachable case looks for afterwards.
		Tabs.load("html", new JSONObject().put("TabText", "Bundled"));
	}

	/* The backend's records for application 1001 (R.string.application_id) */
	private File backend(JSONObject app) throws Exception {
		File file = new File(folder.getRoot(), "backend.json");
		Files.write(file.toPath(), new JSONObject().put("1001", app).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());
		// The file is returned so the registration test can read back what the backend stored.
		return file;
	}

	private static JSONArray tabList(String... texts) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < texts.length; i++) {
			list.put(new JSONObject().put("TabID", "" + i).put("TabType", "html")
					.put("TabData", new JSONObject().put("TabText", texts[i])));
		}
		return list;
	}

	@Test
	public void refreshesTheTabListFromTheBackend() throws Exception {
		backend(new JSONObject().put("VersionID", "7").put("TabList", tabList("News", "Offers")));

		ContentLoader.update("", context);

		assertEquals(2, AppState.getInstance().tabs.size());
		// TabData is kept as a JSON string, so it is parsed to read TabText.
		assertEquals("Offers", new JSONObject(AppState.getInstance().tabs.get(1).getTabData()).getString("TabText"));
		// The whole list is stored as one string pref equal to the backend's serialized TabList,
		// and versionKeys[0] holds its VersionID of 7.
		assertEquals(tabList("News", "Offers").toString(), AppState.getStringPref(AppState.appStringKey, context));
		assertEquals("7", AppState.getStringPref(AppState.versionKeys[0], context));
		assertTrue(AppState.isReady);
	}

	@Test
	public void keepsTheStoredListWhenTheBackendHasNothingNewer() throws Exception {
		backend(new JSONObject().put("VersionID", "7").put("TabList", tabList("News", "Offers")));
		// The stored version 7 equals the backend's, so load is expected to keep the one-tab
		// "Stored" list instead of the backend's two tabs.
		AppState.setStringPref(AppState.versionKeys[0], "7", context);
		AppState.setStringPref(AppState.appStringKey, tabList("Stored").toString(), context);

		ContentLoader.load(context);

		assertEquals(1, AppState.getInstance().tabs.size());
		assertTrue(AppState.getInstance().tabs.get(0).getTabData().contains("Stored"));
		assertTrue(AppState.isReady);
	}

	@Test
	public void keepsTheBundledListWhenTheBackendIsUnreachable() throws Exception {
		// The server is started on a folder with no backend.json, so it has no records to serve.
		ReplacementServer.start(folder.getRoot());

		ContentLoader.update("", context);

		assertEquals(1, AppState.getInstance().tabs.size());
		assertTrue(AppState.getInstance().tabs.get(0).getTabData().contains("Bundled"));
		// No version is stored and isReady stays false, so a failed update changes no state.
		assertEquals("", AppState.getStringPref(AppState.versionKeys[0], context));
		assertFalse(AppState.isReady);
	}

	@Test
	public void registersTheDeviceAndUnregistersIt() throws Exception {
		File file = backend(new JSONObject().put("VersionID", "7").put("TabList", tabList("News")));
		// The test expects getDeviceId to return this value, which is why "device-42" is asserted
		// below.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");

		ContentLoader.registerDevice(context, AppState.getDeviceId(context), "APA91-reg", "android");

		JSONArray devices = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
				.getJSONObject("1001").getJSONArray("Devices");
		assertEquals(1, devices.length());
		assertEquals("device-42", devices.getJSONObject(0).getString("DeviceID"));
		assertEquals("APA91-reg", devices.getJSONObject(0).getString("RegistrationID"));
		assertEquals("android", devices.getJSONObject(0).getString("Platform"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));

		// Unregistering by registration id is expected to empty the Devices array and clear the
		// registered-on-server flag.
		ContentLoader.unregister(context, "APA91-reg");

		assertEquals(0, new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
				.getJSONObject("1001").getJSONArray("Devices").length());
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
	}
}
