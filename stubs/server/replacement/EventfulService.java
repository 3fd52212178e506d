/*
 * Answers users/events/list with one page of the recorded events whose owner matches, earliest
 * start_time first, and serves their images; any other path or a missing app_key gives the same
 * authentication error.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eventful (api.eventful.com/json/users/events/list?app_key=&id=USER&page_number=N[&page_size=10]),
 * a user's events by start, one page at a time, and the event images (s1.evcdn.com/images/NAME).
 * Records: {"events": [{"owner", "title", "description", "start_time", "url", "venue_name",
 * "venue_address", "city_name", "region_name", "country_name", "latitude", "longitude", "image": file}]}.
 */
public class EventfulService extends Service {

	public EventfulService() {
		super("eventful");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (request.path.startsWith("/images/")) {
			sendFile(exchange, file(request.path.substring(8)), request.path.endsWith(".png") ? "image/png" : "image/jpeg");
			return null;
		}
		if (!request.path.equals("/json/users/events/list") || request.param("app_key") == null) {
			return new JSONObject().put("error", "1").put("status", "Authentication error");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray records = records().optJSONArray("events");
		for (int i = 0; records != null && i < records.length(); i++) {
			if (records.getJSONObject(i).optString("owner").equals(request.param("id"))) {
				found.add(new JSONObject(records.getJSONObject(i).toString()));
			}
		}
		found.sort(Comparator.comparing((JSONObject event) -> event.optString("start_time")));
		int size = request.param("page_size") == null ? 10 : Integer.parseInt(request.param("page_size"));
		int number = request.param("page_number") == null ? 1 : Integer.parseInt(request.param("page_number"));
		JSONArray page = new JSONArray();
		for (int i = (number - 1) * size; i < Math.min(number * size, found.size()); i++) {
			JSONObject event = found.get(i);
			event.remove("owner");
			if (event.has("image")) {
				event.put("image", new JSONObject().put("url", "http://s1.evcdn.com/images/" + event.getString("image")));
			}
			page.put(event);
		}
		return new JSONObject().put("total_items", found.size()).put("page_size", size)
				.put("page_count", (found.size() + size - 1) / size).put("page_number", number)
				.put("events", page.length() == 0 ? JSONObject.NULL : new JSONObject().put("event", page));
	}
}
