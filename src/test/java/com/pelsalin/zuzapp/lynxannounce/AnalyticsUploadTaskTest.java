/*
 * Checks that recorded tab events are uploaded. Setup records two events with AppAnalytics, which
 * writes them to brightapp_analytics.txt. upload writes a backend record for an application id,
 * starts ReplacementServer on it and runs AnalyticsUploadTask. stored then reads what the backend
 * kept. Per the test names, the backend refuses id 2002 and accepts 1001, and the file is deleted
 * only after an accepted upload.
 */
package com.pelsalin.zuzapp.lynxannounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each test gets its own instance and so its own activity.
	 */
	private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
	private final File analytics = new File(home.getDir("Brightapp", 0), "brightapp_analytics.txt");
	private File records;

	@Before
	public void recordTwoTaps() throws Exception {
		// The in-memory copy is static and shared across tests. Nulling it makes recordEvent start
		// from the file, as on a fresh start.
		AppAnalytics.jsonObjAnalytics = null;
		AppAnalytics.recordEvent("html", "About us", home);
		AppAnalytics.recordEvent("rss_audio", "Podcast", home);
		// The events sit in the "data" array in the order they were recorded.
		JSONArray events = new JSONObject(new String(Files.readAllBytes(analytics.toPath()), "UTF-8")).getJSONArray("data");
		assertEquals(2, events.length());
		assertEquals("About us", events.getJSONObject(0).getString("TabTitle"));
		records = new File(folder.getRoot(), "backend.json");
	}

	/* Uploads as the grid home does when it is destroyed */
	private void upload(String applicationId) throws Exception {
		// The backend record is written before the server starts, so the server serves it.
		Files.write(records.toPath(), new JSONObject().put(applicationId, new JSONObject().put("VersionID", "1")
				.put("TabList", new JSONArray())).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());
		AnalyticsUploadTask task = new AnalyticsUploadTask(new AppAnalytics(home));
		task.execute(home);
		// Polls for about six seconds (300 × 20 ms) and returns even if the task is unfinished,
		// leaving the assertions to fail.
		for (int i = 0; i < 300 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/* The application's record as the backend holds it after the upload */
	private JSONObject stored(String applicationId) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(records.toPath()), "UTF-8")).getJSONObject(applicationId);
	}

	@Test
	public void uploadsTheEventsAndDeletesTheFile() throws Exception {
		upload("1001");

		JSONArray held = stored("1001").getJSONArray("Analytics");
		assertEquals(2, held.length());
		// Index 1 is the second event recorded in setup, so order is kept through the upload.
		assertEquals("Podcast", held.getJSONObject(1).getString("TabTitle"));
		assertEquals("rss_audio", held.getJSONObject(1).getString("TabType"));
		assertFalse(analytics.exists());
	}

	@Test
	public void keepsTheFileWhenTheBackendRefuses() throws Exception {
		upload("2002");

		assertFalse(stored("2002").has("Analytics"));
		assertTrue(analytics.exists());
		// After a refusal the in-memory copy still holds both events.
		assertEquals(2, AppAnalytics.jsonObjAnalytics.getJSONArray("data").length());
	}

	@Test
	public void keepsTheStoredEventsWhenTheAppStartsAgain() throws Exception {
		// Simulates a restart, so the third event is added to the two already in the file.
		AppAnalytics.jsonObjAnalytics = null;
		AppAnalytics.recordEvent("tipcalculator", "Tips", home);
		upload("1001");

		JSONArray held = stored("1001").getJSONArray("Analytics");
		assertEquals(3, held.length());
		assertEquals("About us", held.getJSONObject(0).getString("TabTitle"));
		assertEquals("Tips", held.getJSONObject(2).getString("TabTitle"));
	}

	@Test
	public void uploadsATitleWithAnAmpersand() throws Exception {
		AppAnalytics.recordEvent("html", "Q&A", home);
		upload("1001");

		JSONArray held = stored("1001").getJSONArray("Analytics");
		// The two setup events come first, so the ampersand title is at index 2 and reaches the
		// backend intact.
		assertEquals("Q&A", held.getJSONObject(2).getString("TabTitle"));
		assertFalse(analytics.exists());
	}
}
