/*
 * Answers the pins request for a username, matched without regard to case, or serves a profile or
 * pin image whose path is /237x/ plus its file. Anything else gets a 404 failure body.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pinterest's public pins feed of a user (/v3/pidgets/users/{user}/pins/: the profile and its
 * pins) and the pin image host. Records: users {username, full_name, follower_count, image,
 * pins: [{id, description, like_count, comment_count, file}]}; images are files of the data folder.
 */
public class PinterestService extends Service {

	static final String IMAGE_HOST = "https://i.pinimg.com/237x/";

	public PinterestService() {
		super("pinterest");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		JSONArray users = records().optJSONArray("users");
		for (int u = 0; users != null && u < users.length(); u++) {
			JSONObject user = users.getJSONObject(u);
			JSONArray pins = user.getJSONArray("pins");
			if (request.path.equals("/237x/" + user.getString("image"))) {
				sendFile(exchange, file(user.getString("image")), "image/png");
				return null;
			}
			JSONArray shown = new JSONArray();
			for (int i = 0; i < pins.length(); i++) {
				JSONObject pin = pins.getJSONObject(i);
				if (request.path.equals("/237x/" + pin.getString("file"))) {
					sendFile(exchange, file(pin.getString("file")), "image/png");
					return null;
				}
				JSONObject image = new JSONObject().put("url", IMAGE_HOST + pin.getString("file")).put("width", 237);
				shown.put(new JSONObject().put("id", pin.getString("id")).put("description", pin.getString("description"))
						.put("like_count", pin.optInt("like_count")).put("comment_count", pin.optInt("comment_count"))
						.put("repin_count", pin.optInt("repin_count")).put("images", new JSONObject().put("237x", image)));
			}
			if (request.path.equalsIgnoreCase("/v3/pidgets/users/" + user.getString("username") + "/pins/")) {
				return new JSONObject().put("status", "success").put("data", new JSONObject().put("pins", shown)
						.put("user", new JSONObject().put("full_name", user.getString("full_name"))
								.put("image_small_url", IMAGE_HOST + user.getString("image"))
								.put("pin_count", pins.length()).put("follower_count", user.getInt("follower_count"))
								.put("profile_url", "https://www.pinterest.com/" + user.getString("username") + "/")));
			}
		}
		send(exchange, 404, "application/json", "{\"status\":\"failure\",\"code\":30,\"message\":\"User not found.\",\"data\":null}".getBytes("UTF-8"));
		return null;
	}
}
