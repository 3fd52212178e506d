package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SoundCloud API (a user's playlists with their tracks, a track's stream) and the artwork host.
 * Records: users {id, permalink, username, avatar, playlists: [ids]}, playlists {id, title,
 * tracks: [ids]}, tracks {id, title, genre, description, tag_list, duration, artwork, stream};
 * avatars, artwork and streams are files of the data folder. Requests without client_id are
 * refused, as the API does.
 */
public class SoundCloudService extends Service {

	private static final Pattern PLAYLISTS = Pattern.compile("/users/([^/]+)/playlists\\.json");
	private static final Pattern STREAM = Pattern.compile("/tracks/(\\d+)/stream");

	public SoundCloudService() {
		super("soundcloud");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("Host").startsWith("i1.sndcdn.com")) {
			sendFile(exchange, file(request.path.substring(1)), "image/png");
			return null;
		}
		if (request.param("client_id") == null || request.param("client_id").isEmpty()) {
			return error(exchange, 401, "401 - Unauthorized");
		}
		JSONObject records = records();
		Matcher match;
		if ((match = STREAM.matcher(request.path)).matches()) {
			JSONObject track = find(records.optJSONArray("tracks"), Integer.parseInt(match.group(1)));
			if (track != null) {
				sendFile(exchange, file(track.getString("stream")), "audio/wav");
				return null;
			}
		} else if ((match = PLAYLISTS.matcher(request.path)).matches()) {
			JSONArray users = records.optJSONArray("users");
			for (int i = 0; users != null && i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				if (user.getString("permalink").equals(match.group(1)) || String.valueOf(user.getInt("id")).equals(match.group(1))) {
					return playlists(records, user);
				}
			}
		}
		return error(exchange, 404, "404 - Not Found");
	}

	private static JSONObject find(JSONArray records, int id) throws Exception {
		for (int i = 0; records != null && i < records.length(); i++) {
			if (records.getJSONObject(i).getInt("id") == id) {
				return records.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray playlists(JSONObject records, JSONObject user) throws Exception {
		JSONObject owner = new JSONObject().put("id", user.getInt("id")).put("permalink", user.getString("permalink"))
				.put("username", user.optString("username")).put("avatar_url", "https://i1.sndcdn.com/" + user.optString("avatar"));
		JSONArray playlists = new JSONArray();
		JSONArray ids = user.getJSONArray("playlists");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject record = find(records.optJSONArray("playlists"), ids.getInt(i));
			if (record == null) {
				continue;
			}
			JSONArray tracks = new JSONArray();
			JSONArray trackIds = record.getJSONArray("tracks");
			for (int t = 0; t < trackIds.length(); t++) {
				JSONObject track = find(records.optJSONArray("tracks"), trackIds.getInt(t));
				if (track != null) {
					tracks.put(new JSONObject().put("kind", "track").put("id", track.getInt("id")).put("title", track.getString("title"))
							.put("genre", track.optString("genre")).put("description", track.optString("description"))
							.put("tag_list", track.optString("tag_list")).put("duration", track.optInt("duration"))
							.put("artwork_url", track.has("artwork") ? "https://i1.sndcdn.com/" + track.getString("artwork") : JSONObject.NULL)
							.put("stream_url", "https://api.soundcloud.com/tracks/" + track.getInt("id") + "/stream")
							.put("user", owner));
				}
			}
			playlists.put(new JSONObject().put("kind", "playlist").put("id", record.getInt("id")).put("title", record.getString("title"))
					.put("track_count", tracks.length()).put("user", owner).put("tracks", tracks));
		}
		return playlists;
	}

	private static Object error(HttpExchange exchange, int status, String message) throws Exception {
		JSONObject error = new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("error_message", message)));
		send(exchange, status, "application/json", error.toString().getBytes("UTF-8"));
		return null;
	}
}
