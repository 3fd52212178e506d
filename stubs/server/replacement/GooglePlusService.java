/*
 * Serves image files for hosts starting with lh3.googleusercontent.com. Otherwise it matches the
 * fifth path segment against each person's id or the end of their url, with the last match
 * winning, and builds either the person or a page of their activities. Activities sort newest
 * first by comparing published strings, and pageToken is the start index written as a number.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google+ API v1: GET /plus/v1/people/<id or +name> and /plus/v1/people/<id>/activities/public
 * with maxResults and pageToken, answered from googleplus.json: {"people":[{"id","url",
 * "displayName","image","circledByCount","plusOneCount","activities":[{"id","title","published",
 * "content","image"}]}]}. lh3.googleusercontent.com serves the image files that the records name.
 */
public class GooglePlusService extends Service {

	private static final String IMAGES = "https://lh3.googleusercontent.com/";

	public GooglePlusService() {
		super("googleplus");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("Host").startsWith("lh3.googleusercontent.com")) {
			sendFile(exchange, file(request.path.substring(request.path.lastIndexOf('/') + 1)), "image/png");
			return null;
		}
		// /plus/v1/people/<user>[/activities/public]
		String[] parts = request.path.split("/");
		JSONObject person = null;
		JSONArray people = records().optJSONArray("people");
		for (int i = 0; people != null && parts.length > 4 && i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if (p.getString("id").equals(parts[4]) || p.getString("url").endsWith("/" + parts[4])) {
				person = p;
			}
		}
		if (person == null || parts.length == 6 || parts.length > 7) {
			JSONObject error = new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "Not Found"));
			send(exchange, 404, "application/json", error.toString().getBytes("UTF-8"));
			return null;
		}
		if (parts.length == 5) {
			return new JSONObject().put("kind", "plus#person").put("id", person.getString("id"))
					.put("displayName", person.getString("displayName")).put("url", person.getString("url"))
					.put("image", new JSONObject().put("url", IMAGES + person.getString("image")))
					.put("circledByCount", person.getInt("circledByCount")).put("plusOneCount", person.getInt("plusOneCount"));
		}
		List<JSONObject> activities = new ArrayList<JSONObject>();
		JSONArray all = person.getJSONArray("activities");
		for (int i = 0; i < all.length(); i++) {
			activities.add(all.getJSONObject(i));
		}
		activities.sort((a, b) -> b.optString("published").compareTo(a.optString("published")));
		int start = request.param("pageToken") == null ? 0 : Integer.parseInt(request.param("pageToken"));
		int max = request.param("maxResults") == null ? 20 : Integer.parseInt(request.param("maxResults"));
		JSONArray items = new JSONArray();
		for (int i = start; i < Math.min(activities.size(), start + max); i++) {
			JSONObject activity = activities.get(i);
			JSONObject object = new JSONObject().put("objectType", "note").put("content", activity.getString("content"));
			if (activity.has("image")) {
				object.put("attachments", new JSONArray().put(new JSONObject().put("objectType", "photo")
						.put("image", new JSONObject().put("url", IMAGES + activity.getString("image")))));
			}
			items.put(new JSONObject().put("kind", "plus#activity").put("id", activity.getString("id"))
					.put("title", activity.getString("title")).put("published", activity.getString("published"))
					.put("url", person.getString("url") + "/posts/" + activity.getString("id")).put("object", object));
		}
		JSONObject feed = new JSONObject().put("kind", "plus#activityFeed").put("items", items);
		if (start + max < activities.size()) {
			feed.put("nextPageToken", String.valueOf(start + max));
		}
		return feed;
	}
}
