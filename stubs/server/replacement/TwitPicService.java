package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TwitPic API 2 users/show (a user and one page of 20 of the user's images, newest first) and the
 * image host twitpic.com/show/{thumb|large}/{short_id}. Records: users {id, twitter_id, username,
 * name, images: [{id, short_id, message, timestamp, number_of_comments, file}]}.
 */
public class TwitPicService extends Service {

	static final int PAGE_SIZE = 20;

	public TwitPicService() {
		super("twitpic");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		JSONArray users = records().optJSONArray("users");
		for (int u = 0; users != null && u < users.length(); u++) {
			JSONObject user = users.getJSONObject(u);
			JSONArray images = user.getJSONArray("images");
			if (request.path.startsWith("/show/")) {
				for (int i = 0; i < images.length(); i++) {
					if (request.path.endsWith("/" + images.getJSONObject(i).getString("short_id"))) {
						sendFile(exchange, file(images.getJSONObject(i).getString("file")), "image/png");
						return null;
					}
				}
			} else if (request.path.equals("/2/users/show.json") && user.getString("username").equalsIgnoreCase(request.param("username"))) {
				int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
				JSONArray shown = new JSONArray();
				for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < images.length() && i < page * PAGE_SIZE; i++) {
					JSONObject image = images.getJSONObject(i);
					shown.put(new JSONObject().put("id", image.getString("id")).put("short_id", image.getString("short_id"))
							.put("type", "png").put("message", image.getString("message")).put("timestamp", image.getString("timestamp"))
							.put("number_of_comments", image.optInt("number_of_comments")).put("user_id", user.getString("id")));
				}
				return new JSONObject().put("id", user.getString("id")).put("twitter_id", user.getString("twitter_id"))
						.put("username", user.getString("username")).put("name", user.getString("name"))
						.put("photo_count", images.length()).put("images", shown);
			}
		}
		send(exchange, 404, "application/json", "{\"errors\":[{\"code\":404,\"message\":\"User does not exist\"}]}".getBytes("UTF-8"));
		return null;
	}
}
