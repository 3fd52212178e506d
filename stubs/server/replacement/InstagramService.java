/*
 * Serves files by path for any host other than api.instagram.com and runs the authorize flow. For
 * other calls it maps access_token through the tokens record to the caller's user id, which
 * replaces "self" in user paths. User search, user details with a media count, recent media, and a
 * media item's likes or comments are built from the records through list, find and brief. Only
 * authorize changes and saves the records.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instagram API v1 from the records in instagram.json: "users" (id, username, full_name,
 * profile_picture file, follows, followed_by), "media" (id, user, type, created_time, caption,
 * thumbnail and image files, video file, likes: user ids, comments: {from, text, created_time}),
 * "tokens" (token -> user id) and "signin" (the user id the authorize page signs in). Media files
 * are served from the data folder on the CDN host. Every /v1 call needs a known access_token.
 */
public class InstagramService extends Service {

	static final String API = "https://api.instagram.com/v1/";
	static final String CDN = "https://scontent.cdninstagram.com/";

	private static final Pattern USER = Pattern.compile("/v1/users/([^/]+)/?");
	private static final Pattern RECENT = Pattern.compile("/v1/users/([^/]+)/media/recent/?");
	private static final Pattern MEDIA = Pattern.compile("/v1/media/([^/]+)/(likes|comments)/?");

	public InstagramService() {
		super("instagram");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		if (!host.equals("api.instagram.com")) {
			String name = request.path.substring(1);
			sendFile(exchange, file(name), name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg");
			return null;
		}
		JSONObject records = records();
		if (request.path.startsWith("/oauth/authorize")) {
			return authorize(request, exchange, records);
		}
		String self = records.optJSONObject("tokens") == null ? null : records.getJSONObject("tokens").optString(String.valueOf(request.param("access_token")), null);
		if (self == null) {
			return error(exchange, "OAuthAccessTokenException", "The access_token provided is invalid.");
		}
		Matcher m;
		if (request.path.matches("/v1/users/search/?")) {
			JSONArray data = new JSONArray();
			String q = request.param("q") == null ? "" : request.param("q").toLowerCase();
			for (JSONObject user : list(records, "users")) {
				if (user.getString("username").toLowerCase().contains(q)) {
					data.put(brief(user));
				}
			}
			return ok(data);
		}
		if ((m = RECENT.matcher(request.path)).matches()) {
			return recent(request, records, m.group(1).equals("self") ? self : m.group(1));
		}
		if ((m = USER.matcher(request.path)).matches()) {
			JSONObject user = find(records, "users", m.group(1).equals("self") ? self : m.group(1));
			if (user == null) {
				return error(exchange, "APINotFoundError", "this user does not exist");
			}
			int media = 0;
			for (JSONObject item : list(records, "media")) {
				media += item.getString("user").equals(user.getString("id")) ? 1 : 0;
			}
			return ok(brief(user).put("counts", new JSONObject().put("media", media)
					.put("follows", user.optInt("follows")).put("followed_by", user.optInt("followed_by"))));
		}
		if ((m = MEDIA.matcher(request.path)).matches()) {
			JSONObject item = find(records, "media", m.group(1));
			if (item == null) {
				return error(exchange, "APINotFoundError", "invalid media id");
			}
			JSONArray data = new JSONArray();
			if (m.group(2).equals("likes")) {
				JSONArray likes = item.optJSONArray("likes") == null ? new JSONArray() : item.getJSONArray("likes");
				for (int i = 0; i < likes.length(); i++) {
					data.put(brief(find(records, "users", likes.getString(i))));
				}
			} else {
				JSONArray comments = item.optJSONArray("comments") == null ? new JSONArray() : item.getJSONArray("comments");
				for (int i = 0; i < comments.length(); i++) {
					JSONObject comment = comments.getJSONObject(i);
					data.put(new JSONObject().put("id", item.getString("id") + "_" + i)
							.put("created_time", comment.getString("created_time")).put("text", comment.getString("text"))
							.put("from", brief(find(records, "users", comment.getString("from")))));
				}
			}
			return ok(data);
		}
		return error(exchange, "APINotFoundError", "invalid endpoint");
	}

	/* The sign-in stand-in: signs in the "signin" user with a new token and redirects to the callback */
	private Object authorize(Request request, HttpExchange exchange, JSONObject records) throws Exception {
		// Unlike Instagram's authorize page, which asks the user to sign in and approve the app,
		// this issues a token for the "signin" user at once and redirects with it in the URL
		// fragment. client_id is checked only for presence.
		if (request.param("redirect_uri") == null || request.param("client_id") == null) {
			return error(exchange, "OAuthException", "You must include a valid client_id and redirect_uri");
		}
		if (records.optJSONObject("tokens") == null) {
			records.put("tokens", new JSONObject());
		}
		String token = records.getString("signin") + "." + (records.getJSONObject("tokens").length() + 1) + "."
				+ Long.toHexString(System.nanoTime());
		records.getJSONObject("tokens").put(token, records.getString("signin"));
		save(records);
		exchange.getResponseHeaders().set("Location", request.param("redirect_uri") + "#access_token=" + token);
		send(exchange, 302, "text/html", new byte[0]);
		return null;
	}

	/* Newest first, count per page (20 by default), older pages through max_id and next_url */
	private Object recent(Request request, JSONObject records, String userId) throws Exception {
		List<JSONObject> media = new ArrayList<JSONObject>();
		for (JSONObject item : list(records, "media")) {
			if (item.getString("user").equals(userId)) {
				media.add(item);
			}
		}
		media.sort((a, b) -> Long.compare(b.optLong("created_time"), a.optLong("created_time")));
		int count = request.param("count") == null ? 20 : Integer.parseInt(request.param("count"));
		int start = 0;
		while (request.param("max_id") != null && start < media.size()
				&& !media.get(start++).getString("id").equals(request.param("max_id"))) {
		}
		JSONArray data = new JSONArray();
		JSONObject user = brief(find(records, "users", userId));
		for (int i = start; i < Math.min(start + count, media.size()); i++) {
			data.put(post(media.get(i), user));
		}
		JSONObject pagination = new JSONObject();
		if (start + count < media.size()) {
			String last = media.get(start + count - 1).getString("id");
			pagination.put("next_max_id", last).put("next_url", API + "users/" + userId + "/media/recent?access_token="
					+ request.param("access_token") + "&count=" + count + "&max_id=" + last);
		}
		return new JSONObject().put("pagination", pagination).put("meta", new JSONObject().put("code", 200)).put("data", data);
	}

	private static JSONObject post(JSONObject item, JSONObject user) throws Exception {
		JSONObject image = new JSONObject().put("url", CDN + item.getString("image"));
		JSONObject post = new JSONObject().put("id", item.getString("id")).put("type", item.optString("type", "image"))
				.put("created_time", item.getString("created_time")).put("user", user)
				.put("caption", item.has("caption") ? new JSONObject().put("text", item.getString("caption")).put("from", user) : JSONObject.NULL)
				.put("likes", new JSONObject().put("count", item.has("likes") ? item.getJSONArray("likes").length() : 0))
				.put("comments", new JSONObject().put("count", item.has("comments") ? item.getJSONArray("comments").length() : 0))
				.put("images", new JSONObject().put("thumbnail", new JSONObject().put("url", CDN + item.optString("thumbnail", item.getString("image"))))
						.put("low_resolution", image).put("standard_resolution", image));
		if (item.has("video")) {
			JSONObject video = new JSONObject().put("url", CDN + item.getString("video"));
			post.put("videos", new JSONObject().put("low_resolution", video).put("standard_resolution", video));
		}
		return post;
	}

	private static JSONObject brief(JSONObject user) throws Exception {
		return new JSONObject().put("id", user.getString("id")).put("username", user.getString("username"))
				.put("full_name", user.optString("full_name")).put("profile_picture", CDN + user.optString("profile_picture"));
	}

	private static List<JSONObject> list(JSONObject records, String name) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = records.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(JSONObject records, String name, String id) throws Exception {
		for (JSONObject record : list(records, name)) {
			if (record.getString("id").equals(id)) {
				return record;
			}
		}
		return null;
	}

	private static JSONObject ok(Object data) throws Exception {
		return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("data", data);
	}

	private static Object error(HttpExchange exchange, String type, String message) throws Exception {
		JSONObject meta = new JSONObject().put("error_type", type).put("code", 400).put("error_message", message);
		send(exchange, 400, "application/json", new JSONObject().put("meta", meta).toString().getBytes("UTF-8"));
		return null;
	}
}
