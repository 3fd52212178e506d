/*
 * Answers YouTube Data API search, playlists and playlistItems requests from the channel, playlist
 * and video records, and serves thumbnail files when the Host header starts with i.ytimg.com. All
 * matches are built first, then cut into pages whose tokens are P followed by an item offset,
 * while unknown paths or ids get a 404 JSON error.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * YouTube Data API v3 (search for channels, a channel's playlists, a playlist's items, in pages
 * with page tokens) and the thumbnail host. Records: channels {id, title, description}, playlists
 * {id, channelId, title, description, publishedAt, thumbnail, videos: [video ids]}, videos {id,
 * title, description, publishedAt, thumbnail}; thumbnails are files of the data folder.
 */
public class YouTubeService extends Service {

	public YouTubeService() {
		super("youtube");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host.startsWith("i.ytimg.com")) {
			sendFile(exchange, file(request.path.substring(1)), "image/png");
			return null;
		}
		JSONObject records = records();
		JSONArray items = new JSONArray();
		// Search here matches only channel titles and ignores every other parameter, whereas the
		// YouTube search endpoint can also return videos and playlists and ranks its results by
		// relevance.
		if (request.path.equals("/youtube/v3/search")) {
			String query = request.param("q").toLowerCase();
			JSONArray channels = records.optJSONArray("channels");
			// an exact title first, then the titles that contain the words asked for
			for (int exact = 1; exact >= 0; exact--) {
				for (int i = 0; channels != null && i < channels.length(); i++) {
					JSONObject channel = channels.getJSONObject(i);
					String title = channel.getString("title").toLowerCase();
					if (exact == 1 ? title.equals(query) : !title.equals(query) && title.contains(query)) {
						items.put(new JSONObject().put("kind", "youtube#searchResult")
								.put("id", new JSONObject().put("kind", "youtube#channel").put("channelId", channel.getString("id")))
								.put("snippet", new JSONObject().put("channelId", channel.getString("id"))
										.put("title", channel.getString("title")).put("channelTitle", channel.getString("title"))
										.put("description", channel.optString("description"))));
					}
				}
			}
			return page("youtube#searchListResponse", items, request);
		}
		if (request.path.equals("/youtube/v3/playlists")) {
			JSONObject channel = find(records.optJSONArray("channels"), request.param("channelId"));
			if (channel == null) {
				return error(exchange, "channelNotFound");
			}
			JSONArray playlists = records.optJSONArray("playlists");
			for (int i = 0; playlists != null && i < playlists.length(); i++) {
				JSONObject playlist = playlists.getJSONObject(i);
				if (playlist.getString("channelId").equals(channel.getString("id"))) {
					items.put(new JSONObject().put("kind", "youtube#playlist").put("id", playlist.getString("id"))
							.put("snippet", snippet(playlist).put("channelId", channel.getString("id"))
									.put("channelTitle", channel.getString("title"))));
				}
			}
			return page("youtube#playlistListResponse", items, request);
		}
		if (request.path.equals("/youtube/v3/playlistItems")) {
			JSONObject playlist = find(records.optJSONArray("playlists"), request.param("playlistId"));
			if (playlist == null) {
				return error(exchange, "playlistNotFound");
			}
			JSONArray videoIds = playlist.getJSONArray("videos");
			for (int i = 0; i < videoIds.length(); i++) {
				JSONObject video = find(records.optJSONArray("videos"), videoIds.getString(i));
				if (video != null) {
					items.put(new JSONObject().put("kind", "youtube#playlistItem").put("id", playlist.getString("id") + "." + i)
							.put("snippet", snippet(video).put("playlistId", playlist.getString("id")).put("position", i)
									.put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id")))));
				}
			}
			return page("youtube#playlistItemListResponse", items, request);
		}
		return error(exchange, "notFound");
	}

	private static JSONObject find(JSONArray records, String id) throws Exception {
		for (int i = 0; records != null && i < records.length(); i++) {
			if (records.getJSONObject(i).getString("id").equals(id)) {
				return records.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject snippet(JSONObject record) throws Exception {
		String thumbnail = "https://i.ytimg.com/" + record.optString("thumbnail");
		return new JSONObject().put("publishedAt", record.optString("publishedAt")).put("title", record.getString("title"))
				.put("description", record.optString("description"))
				.put("thumbnails", new JSONObject().put("default", new JSONObject().put("url", thumbnail))
						.put("medium", new JSONObject().put("url", thumbnail)));
	}

	/* The items from the offset that pageToken names, maxResults of them (5 when not asked) */
	private static JSONObject page(String kind, JSONArray items, Request request) throws Exception {
		String token = request.param("pageToken");
		int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
		String max = request.param("maxResults");
		int count = Math.min(50, max == null ? 5 : Integer.parseInt(max));
		JSONArray shown = new JSONArray();
		for (int i = from; i < Math.min(items.length(), from + count); i++) {
			shown.put(items.get(i));
		}
		JSONObject page = new JSONObject().put("kind", kind).put("items", shown)
				.put("pageInfo", new JSONObject().put("totalResults", items.length()).put("resultsPerPage", count));
		if (from > 0) {
			page.put("prevPageToken", "P" + Math.max(0, from - count));
		}
		if (from + count < items.length()) {
			page.put("nextPageToken", "P" + (from + count));
		}
		return page;
	}

	private static Object error(HttpExchange exchange, String reason) throws Exception {
		JSONObject error = new JSONObject().put("error", new JSONObject().put("code", 404).put("message", reason)
				.put("errors", new JSONArray().put(new JSONObject().put("domain", "youtube").put("reason", reason))));
		send(exchange, 404, "application/json", error.toString().getBytes("UTF-8"));
		return null;
	}
}
