/*
 * Loads one user's Eventful events page by page for EventFullListActivity. On a cache miss a new
 * EventFullData is stored and its first page fetched. On a hit, an argument of true fetches the
 * next page into the same lists and false reuses the cache. onPostExecute dismisses the dialog and
 * then either refreshes the adapter for an appended page or shows the chosen list.
 */
package android.pidex.application.appvap.eventfull;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's events off the UI thread: true asks for the next page, false for the cached
 * events or else the first page.
 */
class EventFullTask extends AsyncTask<Boolean, Void, Boolean> {

	final EventFullListActivity activity;

	EventFullTask(EventFullListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity.host);
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Boolean... more) {
		EventFullData data = EventFullCache.eventsByUser.get(activity.username);
		if (data == null) {
			data = new EventFullData(activity.username);
			// Stored before fetching, so even a failed first page stays cached and later loads
			// start from it.
			EventFullCache.eventsByUser.put(activity.username, data);
			fetchPage(data);
		} else if (more[0]) {
			fetchPage(data);
		}
		activity.eventData = data;
		// The argument is echoed as the result, so onPostExecute knows whether to append or to
		// show the list afresh.
		return more[0];
	}

	@Override
	protected void onPostExecute(Boolean more) {
		if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		if (more) activity.updateAdapter();
		else activity.showSelectedEvents();
	}

	/* Adds the next page of events; an event whose start has passed is a past one */
	private void fetchPage(EventFullData data) {
		// Asks for the page after the last one loaded: with pageNumber 2, page_number=3 is
		// requested.
		int page = data.pageNumber + 1;
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(EventFullCache.apiUrl + "?app_key=" + EventFullCache.apiKey
					+ "&id=" + Uri.encode(data.username) + "&page_number=" + page).openConnection();
			// The "\\A" delimiter makes Scanner read the whole response as one token.
			JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			// "events" is null past the last page
			JSONObject events = json.optJSONObject("events");
			// Past the last page nothing is added and pageNumber does not move, so every later
			// "more" asks for the same page again.
			if (events == null) return;
			JSONArray list = events.getJSONArray("event");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				EventFullItem event = new EventFullItem();
				event.title = item.optString("title");
				event.description = item.optString("description");
				event.startTime = item.optString("start_time");
				event.url = item.optString("url");
				event.latitude = item.optString("latitude");
				event.longitude = item.optString("longitude");
				event.venueName = item.optString("venue_name");
				event.venueAddress = item.optString("venue_address");
				event.cityName = item.optString("city_name");
				event.regionName = item.optString("region_name");
				event.countryName = item.optString("country_name");
				JSONObject image = item.optJSONObject("image");
				if (image != null) event.imageUrl = image.optString("url");
				// Splits by start, not end, so an event that has begun counts as past. String
				// order matches time order because both strings share the zero-padded pattern.
				if (event.startTime.compareTo(now) < 0) data.pastEvents.add(event);
				else data.upcomingEvents.add(event);
			}
			// Advanced only after the whole page has parsed, so a page that fails is requested
			// again next time.
			data.pageNumber = page;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
