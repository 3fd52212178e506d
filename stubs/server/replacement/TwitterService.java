package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Twitter's REST API 1.1 as twitter4j calls it (application/rate_limit_status, statuses/user_timeline
 * by page and count, users/show), answered from twitter.json:
 * {"users":[{"id","screen_name","name","profile_image","followers_count"}],
 * "tweets":[{"id","user":screen_name,"text","created_at","truncated","photo" (image names, space-separated)}],
 * "limits":{"/statuses/user_timeline":180,...}} (calls per 15-minute window, default 180).
 * pbs.twimg.com serves the image files that the records name.
 */
public class TwitterService extends Service {

	private static final long WINDOW = 15 * 60 * 1000L;
	private static final String[] ENDPOINTS = { "/application/rate_limit_status", "/statuses/user_timeline", "/users/show/:id" };

	private final Map<String, Integer> calls = new HashMap<String, Integer>();
	private long windowStart;
	private File counted;

	public TwitterService() {
		super("twitter");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("Host").startsWith("pbs.twimg.com")) {
			sendFile(exchange, file(request.path.substring(request.path.lastIndexOf('/') + 1)), "image/png");
			return null;
		}
		JSONObject records = records();
		String endpoint = request.path.replaceFirst("^/1\\.1", "").replaceFirst("\\.json$", "");
		if (endpoint.equals("/users/show")) {
			endpoint += "/:id";
		}
		// calls are counted per window and per set of records
		if (System.currentTimeMillis() - windowStart > WINDOW || !ReplacementServer.dataFolder().equals(counted)) {
			windowStart = System.currentTimeMillis();
			counted = ReplacementServer.dataFolder();
			calls.clear();
		}
		calls.put(endpoint, used(endpoint) + 1);
		if (used(endpoint) > limit(records, endpoint)) {
			return error(exchange, 429, 88, "Rate limit exceeded");
		}
		if (endpoint.equals("/application/rate_limit_status")) {
			JSONObject resources = new JSONObject();
			for (String name : ENDPOINTS) {
				String category = name.split("/")[1];
				if (!resources.has(category)) {
					resources.put(category, new JSONObject());
				}
				resources.getJSONObject(category).put(name, new JSONObject().put("limit", limit(records, name))
						.put("remaining", Math.max(0, limit(records, name) - used(name)))
						.put("reset", (windowStart + WINDOW) / 1000));
			}
			return new JSONObject().put("resources", resources);
		}
		JSONObject user = user(records, request.param("screen_name"));
		if (user == null) {
			return error(exchange, 404, 50, "User not found.");
		}
		if (endpoint.equals("/users/show/:id")) {
			return user;
		}
		if (!endpoint.equals("/statuses/user_timeline")) {
			return error(exchange, 404, 34, "Sorry, that page does not exist.");
		}
		List<JSONObject> timeline = timeline(records, user.getString("screen_name"));
		int count = request.param("count") == null ? 20 : Math.min(200, Integer.parseInt(request.param("count")));
		int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
		JSONArray statuses = new JSONArray();
		for (int i = (page - 1) * count; i < Math.min(timeline.size(), page * count); i++) {
			JSONObject tweet = timeline.get(i);
			JSONObject status = new JSONObject().put("id", tweet.getLong("id")).put("id_str", String.valueOf(tweet.getLong("id")))
					.put("created_at", tweet.getString("created_at")).put("text", tweet.getString("text"))
					.put("source", "web").put("truncated", tweet.optBoolean("truncated")).put("user", user)
					.put("entities", new JSONObject());
			for (String name : tweet.optString("photo").split(" ")) {
				if (name.length() > 0) {
					String photo = "pbs.twimg.com/media/" + name;
					int at = tweet.getString("text").length();
					status.getJSONObject("entities").append("media", new JSONObject().put("id", tweet.getLong("id") + 1)
							.put("indices", new JSONArray().put(at).put(at)).put("type", "photo").put("sizes", new JSONObject())
							.put("media_url", "http://" + photo).put("media_url_https", "https://" + photo)
							.put("url", "https://t.co/" + tweet.getLong("id")).put("display_url", photo).put("expanded_url", "https://" + photo));
				}
			}
			statuses.put(status);
		}
		return statuses;
	}

	private int used(String endpoint) {
		return calls.containsKey(endpoint) ? calls.get(endpoint) : 0;
	}

	private static int limit(JSONObject records, String endpoint) throws Exception {
		JSONObject limits = records.optJSONObject("limits");
		return limits != null && limits.has(endpoint) ? limits.getInt(endpoint) : 180;
	}

	/* The user's record in API form; statuses_count is the number of the user's tweets */
	private static JSONObject user(JSONObject records, String screenName) throws Exception {
		JSONArray users = records.optJSONArray("users");
		for (int i = 0; users != null && screenName != null && i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("screen_name").equalsIgnoreCase(screenName)) {
				String image = "pbs.twimg.com/profile_images/" + user.getString("profile_image");
				return new JSONObject().put("id", user.getLong("id")).put("id_str", String.valueOf(user.getLong("id")))
						.put("screen_name", user.getString("screen_name")).put("name", user.getString("name"))
						.put("profile_image_url", "http://" + image).put("profile_image_url_https", "https://" + image)
						.put("followers_count", user.getInt("followers_count"))
						.put("statuses_count", timeline(records, user.getString("screen_name")).size());
			}
		}
		return null;
	}

	/* The user's tweets, newest (highest id) first */
	private static List<JSONObject> timeline(JSONObject records, String screenName) throws Exception {
		List<JSONObject> tweets = new ArrayList<JSONObject>();
		JSONArray all = records.optJSONArray("tweets");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.getJSONObject(i).getString("user").equalsIgnoreCase(screenName)) {
				tweets.add(all.getJSONObject(i));
			}
		}
		tweets.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		return tweets;
	}

	private static Object error(HttpExchange exchange, int status, int code, String message) throws Exception {
		JSONObject body = new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", code).put("message", message)));
		send(exchange, status, "application/json", body.toString().getBytes("UTF-8"));
		return null;
	}
}
