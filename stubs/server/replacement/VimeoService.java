package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vimeo Simple API v2 (a user's info and item lists, the videos of an album, channel or group),
 * the video pages and the image host. Records: users {name, id, display_name, created_on,
 * location, bio, portrait, contacts, and the id lists videos, likes, appears_in, subscriptions,
 * albums, channels, groups}, videos {id, title, description, thumbnail, duration}, albums {id,
 * title, description, thumbnail, videos}, channels and groups {id, name, description, videos};
 * images are files of the data folder.
 */
public class VimeoService extends Service {

	private static final Pattern USER_LIST = Pattern.compile("/api/v2/([^/]+)/(info|videos|likes|appears_in|subscriptions|albums|channels|groups)\\.json");
	private static final Pattern SET_VIDEOS = Pattern.compile("/api/v2/(album|channel|group)/(\\d+)/videos\\.json");
	private static final Pattern VIDEO_PAGE = Pattern.compile("/(\\d+)");

	public VimeoService() {
		super("vimeo");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("Host").startsWith("i.vimeocdn.com")) {
			sendFile(exchange, file(request.path.substring(1)), "image/png");
			return null;
		}
		JSONObject records = records();
		Matcher match;
		if ((match = SET_VIDEOS.matcher(request.path)).matches()) {
			JSONObject set = find(records.optJSONArray(match.group(1) + "s"), Integer.parseInt(match.group(2)));
			if (set != null) {
				return list(records, "videos", set.getJSONArray("videos"));
			}
		} else if ((match = USER_LIST.matcher(request.path)).matches()) {
			JSONObject user = null;
			JSONArray users = records.optJSONArray("users");
			for (int i = 0; users != null && i < users.length(); i++) {
				if (users.getJSONObject(i).getString("name").equals(match.group(1))) {
					user = users.getJSONObject(i);
				}
			}
			if (user != null && match.group(2).equals("info")) {
				return info(user);
			} else if (user != null) {
				String kind = match.group(2);
				return list(records, kind.matches("albums|channels|groups") ? kind : "videos", user.optJSONArray(kind));
			}
		} else if ((match = VIDEO_PAGE.matcher(request.path)).matches()) {
			JSONObject video = find(records.optJSONArray("videos"), Integer.parseInt(match.group(1)));
			if (video != null) {
				String page = "<html><head><title>" + video.getString("title") + "</title></head><body><h1>"
						+ video.getString("title") + "</h1><p>"
						+ video.optString("description") + "</p></body></html>";
				send(exchange, 200, "text/html", page.getBytes("UTF-8"));
				return null;
			}
		}
		send(exchange, 404, "text/plain", (request.path + " not found.").getBytes("UTF-8"));
		return null;
	}

	private static JSONObject find(JSONArray records, int id) throws Exception {
		for (int i = 0; records != null && i < records.length(); i++) {
			if (records.getJSONObject(i).getInt("id") == id) {
				return records.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject info(JSONObject user) throws Exception {
		String portrait = image(user.optString("portrait"));
		return new JSONObject().put("id", user.getInt("id")).put("display_name", user.optString("display_name"))
				.put("created_on", user.optString("created_on")).put("location", user.optString("location"))
				.put("bio", user.optString("bio")).put("profile_url", "http://vimeo.com/" + user.getString("name"))
				.put("total_videos_uploaded", count(user, "videos")).put("total_videos_appears_in", count(user, "appears_in"))
				.put("total_videos_liked", count(user, "likes")).put("total_contacts", user.optInt("contacts"))
				.put("total_albums", count(user, "albums")).put("total_channels", count(user, "channels"))
				.put("portrait_small", portrait).put("portrait_medium", portrait).put("portrait_large", portrait);
	}

	private static int count(JSONObject user, String list) {
		return user.optJSONArray(list) == null ? 0 : user.optJSONArray(list).length();
	}

	/* The records of a kind (videos, albums, channels, groups) with the given ids, as the API lists them */
	private static JSONArray list(JSONObject records, String kind, JSONArray ids) throws Exception {
		JSONArray list = new JSONArray();
		// Every listed id comes back in one array, while Vimeo's Simple API pages these lists 20
		// at a time through a page parameter.
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject record = find(records.optJSONArray(kind), ids.getInt(i));
			if (record == null) {
				continue;
			}
			JSONObject item = new JSONObject().put("id", record.getInt("id")).put("description", record.optString("description"));
			if (kind.equals("videos")) {
				item.put("title", record.getString("title")).put("url", "http://vimeo.com/" + record.getInt("id"))
						.put("duration", record.optInt("duration"));
			} else if (kind.equals("albums")) {
				item.put("title", record.getString("title")).put("url", "http://vimeo.com/album/" + record.getInt("id"))
						.put("total_videos", record.getJSONArray("videos").length());
			} else {
				item.put("name", record.getString("name")).put("url", "http://vimeo.com/" + kind + "/" + record.getInt("id"));
			}
			if (record.has("thumbnail")) {
				String thumbnail = image(record.getString("thumbnail"));
				item.put("thumbnail_small", thumbnail).put("thumbnail_medium", thumbnail).put("thumbnail_large", thumbnail);
			}
			list.put(item);
		}
		return list;
	}

	private static String image(String file) {
		return "http://i.vimeocdn.com/" + file;
	}
}
