/*
 * Answers organizer_list_events with the recorded events of the organizer whose id matches,
 * earliest start_date first, and serves their logos from the data folder; nothing else of API v1
 * is answered.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eventbrite API v1 (www.eventbrite.com/json/organizer_list_events?app_key=&id=) and the event logos
 * (ebmedia.eventbrite.com/images/NAME). Records: {"events": [{"organizer_id", "title", "description",
 * "start_date", "end_date" ("yyyy-MM-dd HH:mm:ss"), "url", "logo": file name, "venue": {...}}]}.
 */
public class EventbriteService extends Service {

	public EventbriteService() {
		super("eventbrite");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (request.path.startsWith("/images/")) {
			sendFile(exchange, file(request.path.substring(8)), request.path.endsWith(".png") ? "image/png" : "image/jpeg");
			return null;
		}
		if (!request.path.equals("/json/organizer_list_events")) {
			return error("Method Error", "Unknown method");
		}
		if (request.param("app_key") == null || request.param("app_key").isEmpty()) {
			return error("Application Key Error", "An application key is required");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray records = records().optJSONArray("events");
		for (int i = 0; records != null && i < records.length(); i++) {
			if (records.getJSONObject(i).optString("organizer_id").equals(request.param("id"))) {
				found.add(new JSONObject(records.getJSONObject(i).toString()));
			}
		}
		if (found.isEmpty()) {
			return error("Not Found", "No events found");
		}
		found.sort(Comparator.comparing((JSONObject event) -> event.optString("start_date")));
		JSONArray events = new JSONArray();
		for (JSONObject event : found) {
			event.remove("organizer_id");
			if (event.has("logo")) {
				event.put("logo", "http://ebmedia.eventbrite.com/images/" + event.getString("logo"));
			}
			events.put(new JSONObject().put("event", event));
		}
		return new JSONObject().put("events", events);
	}

	private static JSONObject error(String type, String message) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("error_type", type).put("error_message", message));
	}
}
