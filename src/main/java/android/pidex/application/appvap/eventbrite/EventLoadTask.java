/*
 * Loads one organizer's events for EventBriteListActivity. onPreExecute puts a non-cancelable
 * dialog over the parent activity. doInBackground looks the organizer id up in
 * EventCache.eventLists and fetches from the API only on a miss, storing the result. onPostExecute
 * dismisses the dialog and has the activity restore its chosen list. The events reach the activity
 * through its eventData field, not through the task result.
 */
package android.pidex.application.appvap.eventbrite;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a blocking progress dialog, takes the organizer's events from the cache or else from
 * Eventbrite, then shows the chosen list.
 */
class EventLoadTask extends AsyncTask<Void, Void, Void> {

	final EventBriteListActivity activity;

	EventLoadTask(EventBriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity.parentActivity);
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A fetch that failed is cached as well, with whatever it read, so later loads for this
		// organizer do not retry the network.
		EventList events = EventCache.eventLists.get(activity.organizerId);
		if (events == null) {
			events = fetchEvents(activity.organizerId);
			EventCache.eventLists.put(activity.organizerId, events);
		}
		// Set on the background thread. AsyncTask runs onPostExecute after this, so
		// restoreSelection sees the new value.
		activity.eventData = events;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		activity.restoreSelection();
	}

	/* The organizer's events; an event whose end has passed is a past one. Empty lists on any failure. */
	private EventList fetchEvents(String organizerId) {
		EventList events = new EventList(organizerId);
		// The organizer id and each extra value are URI-encoded; the extra keys are appended as
		// they are.
		StringBuilder url = new StringBuilder(EventCache.apiUrl + "?app_key=" + EventCache.apiKey + "&id=" + Uri.encode(organizerId));
		for (Map.Entry<String, Object> param : EventCache.extraParams.entrySet()) {
			url.append("&" + param.getKey() + "=" + Uri.encode(String.valueOf(param.getValue())));
		}
		// Uses the same pattern as the stored dates. Fixed-width, zero-padded fields with the
		// largest first make plain string comparison match time order.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			// The "\\A" delimiter makes Scanner return the whole response as a single token.
			JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			JSONArray list = json.getJSONArray("events");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i).getJSONObject("event");
				EventInfo event = new EventInfo();
				event.title = item.optString("title");
				event.description = item.optString("description");
				event.startDate = item.optString("start_date");
				event.endDate = item.optString("end_date");
				event.imageUrl = item.optString("logo");
				event.registerUrl = item.optString("url");
				JSONObject venue = item.optJSONObject("venue");
				if (venue != null) {
					event.location = new EventInfo.Venue();
					event.location.name = venue.optString("name");
					event.location.address = venue.optString("address");
					event.location.city = venue.optString("city");
					event.location.region = venue.optString("region");
					event.location.country = venue.optString("country");
					event.location.latitude = venue.optString("latitude");
					event.location.longitude = venue.optString("longitude");
				}
				// An event whose end sorts before now is past. An empty end_date sorts before any
				// date, so such an event also lands in pastEvents.
				if (event.endDate.compareTo(now) < 0) events.pastEvents.add(event);
				else events.upcomingEvents.add(event);
			}
		} catch (Exception e) {
			// Events parsed before the failure stay in their lists and are returned with them.
			e.printStackTrace();
		}
		return events;
	}
}
