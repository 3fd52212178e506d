/*
 * Drops any version prefix from the path before splitting it. It then serves a picture, cover or
 * video file, applies a POSTed like or comment to a post and saves the records, or answers a
 * page's id, feed or events. find searches the named record kinds in order, matching id exactly or
 * username without regard to case. Feed and events are filtered by each record's page field and
 * sorted newest first, and a time that fails to parse counts as 0.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Graph API of graph.facebook.com, from the records in graph.json: "profiles" (pages by id or
 * username, people), "posts" (page, from, message or story, created_time, picture, video, likes,
 * comments) and "events" (page, name, description, start_time, end_time, place, cover). It answers
 * a profile's id, a page's feed with paging.next, a page's events between since and until, likes
 * and comments posted to a post (which change the records), and the pictures and videos named.
 */
public class GraphService extends Service {

	public GraphService() {
		super("graph");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		String[] parts = request.path.replaceFirst("^/v\\d+\\.\\d+", "").replaceAll("^/+|/+$", "").split("/");
		JSONObject records = records();
		String edge = parts.length > 1 ? parts[1] : "";
		if (edge.equals("picture") || edge.equals("source")) {
			JSONObject record = find(records, parts[0], "profiles", "posts", "events");
			String name = record == null ? "" : record.optString(edge.equals("source") ? "video" : record.has("cover") ? "cover" : "picture");
			sendFile(exchange, file(name), name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg");
			return null;
		}
		String token = request.param("access_token");
		// Any non-empty token is accepted here; Facebook checks that the token is valid.
		if (token == null || token.length() == 0) {
			return error(exchange, "An active access token must be used to query information about the current user.", 2500);
		}
		if (request.method.equals("POST")) {
			JSONObject post = find(records, parts[0], "posts");
			if (post == null || !(edge.equals("likes") || edge.equals("comments"))) {
				return error(exchange, "Unsupported post request. Object with ID '" + parts[0] + "' does not exist", 100);
			}
			JSONObject reply = new JSONObject();
			if (edge.equals("likes")) {
				JSONArray likes = post.optJSONArray("likes") == null ? new JSONArray() : post.getJSONArray("likes");
				if (!likes.toString().contains("\"" + token + "\"")) {
					// The token string itself is stored as the liker, and as the comment's from
					// below, where Facebook records the user the token belongs to.
					likes.put(token);
				}
				post.put("likes", likes);
				reply.put("success", true);
			} else {
				String message = request.param("message");
				if (message == null || message.trim().length() == 0) {
					return error(exchange, "(#100) Missing message or attachment", 100);
				}
				JSONArray comments = post.optJSONArray("comments") == null ? new JSONArray() : post.getJSONArray("comments");
				String id = post.getString("id") + "_c" + (comments.length() + 1);
				comments.put(new JSONObject().put("id", id).put("from", token).put("message", message)
						.put("created_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date())));
				post.put("comments", comments);
				reply.put("id", id);
			}
			save(records);
			return reply;
		}
		JSONObject page = find(records, parts[0], "profiles");
		if (page == null) {
			return error(exchange, "(#803) Some of the aliases you requested do not exist: " + parts[0], 803);
		}
		if (edge.length() == 0) {
			return new JSONObject().put("id", page.getString("id")).put("name", page.optString("name"));
		} else if (edge.equals("feed")) {
			return feed(request, records, page);
		} else if (edge.equals("events")) {
			return events(request, records, page);
		}
		return error(exchange, "Unknown path components: /" + edge, 2500);
	}

	/* The page's posts, newest first, "limit" from "offset"; paging.next while more remain */
	private JSONObject feed(Request request, JSONObject records, JSONObject page) throws Exception {
		List<JSONObject> posts = byPage(records, "posts", page);
		posts.sort((a, b) -> time(b.optString("created_time")).compareTo(time(a.optString("created_time"))));
		int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
		int limit = request.param("limit") == null ? 25 : Integer.parseInt(request.param("limit"));
		JSONArray data = new JSONArray();
		for (int i = offset; i < Math.min(posts.size(), offset + limit); i++) {
			JSONObject post = posts.get(i);
			JSONObject from = find(records, post.optString("from"), "profiles");
			JSONObject item = new JSONObject().put("id", post.getString("id")).put("created_time", post.optString("created_time"))
					.put("from", new JSONObject().put("id", from.getString("id")).put("name", from.optString("name")))
					.put("likes", summary(post.optJSONArray("likes"))).put("comments", summary(post.optJSONArray("comments")));
			for (String key : new String[] { "message", "story" }) {
				if (post.has(key)) {
					item.put(key, post.getString(key));
				}
			}
			if (post.has("picture")) {
				item.put("full_picture", "https://graph.facebook.com/" + post.getString("id") + "/picture");
			}
			if (post.has("video")) {
				item.put("source", "https://graph.facebook.com/" + post.getString("id") + "/source");
			}
			data.put(item);
		}
		JSONObject reply = new JSONObject().put("data", data);
		if (offset + limit < posts.size()) {
			StringBuilder next = new StringBuilder("https://graph.facebook.com" + request.path + "?offset=" + (offset + limit));
			for (Map.Entry<String, String> param : request.params.entrySet()) {
				if (!param.getKey().equals("offset")) {
					next.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			reply.put("paging", new JSONObject().put("next", next.toString()));
		}
		return reply;
	}

	/* The page's events that start between since and until (Unix seconds), latest first */
	private JSONObject events(Request request, JSONObject records, JSONObject page) throws Exception {
		long since = request.param("since") == null ? Long.MIN_VALUE : Long.parseLong(request.param("since")) * 1000;
		long until = request.param("until") == null ? Long.MAX_VALUE : Long.parseLong(request.param("until")) * 1000;
		List<JSONObject> events = byPage(records, "events", page);
		events.sort((a, b) -> time(b.optString("start_time")).compareTo(time(a.optString("start_time"))));
		JSONArray data = new JSONArray();
		for (JSONObject event : events) {
			long start = time(event.optString("start_time"));
			if (start >= since && start <= until) {
				JSONObject item = new JSONObject(event.toString());
				item.remove("page");
				if (event.has("cover")) {
					item.put("cover", new JSONObject().put("source", "https://graph.facebook.com/" + event.getString("id") + "/picture"));
				}
				data.put(item);
			}
		}
		return new JSONObject().put("data", data);
	}

	private static JSONObject summary(JSONArray list) throws Exception {
		return new JSONObject().put("data", new JSONArray()).put("summary",
				new JSONObject().put("total_count", list == null ? 0 : list.length()));
	}

	private static List<JSONObject> byPage(JSONObject records, String kind, JSONObject page) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = records.optJSONArray(kind);
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.optJSONObject(i).optString("page").equals(page.optString("id"))) {
				list.add(all.optJSONObject(i));
			}
		}
		return list;
	}

	/* The record of that id (or page username) among the given kinds */
	private static JSONObject find(JSONObject records, String id, String... kinds) {
		for (String kind : kinds) {
			JSONArray all = records.optJSONArray(kind);
			for (int i = 0; all != null && i < all.length(); i++) {
				JSONObject record = all.optJSONObject(i);
				if (record.optString("id").equals(id) || record.optString("username").equalsIgnoreCase(id)) {
					return record;
				}
			}
		}
		return null;
	}

	private static Long time(String iso) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(iso).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	private static Object error(HttpExchange exchange, String message, int code) throws Exception {
		JSONObject error = new JSONObject().put("error",
				new JSONObject().put("message", message).put("type", "OAuthException").put("code", code));
		send(exchange, 400, "application/json", error.toString().getBytes("UTF-8"));
		return null;
	}
}
