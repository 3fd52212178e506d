/*
 * On a host that does not start with picasaweb., serves the photo file whose path is "/" plus that
 * file's name. On picasaweb. hosts it answers a user's feed, or an album's feed chosen by albumid
 * or by name, with every value wrapped by t as a GData text node. Anything unmatched gets a
 * plain-text 404.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picasa Web Albums GData feeds (alt=json): a user's albums, the photos of an album by id or by
 * name, and the photo host. Records: users {user, id, name, albums: [{id, name, title, updated,
 * photos: [{id, title, updated, file}]}]}; photo files are files of the data folder.
 */
public class PicasaService extends Service {

	static final String PHOTO_HOST = "https://lh3.ggpht.com/";

	public PicasaService() {
		super("picasa");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		JSONArray users = records().optJSONArray("users");
		String[] path = request.path.replaceFirst("^/data/feed/api/user/", "").split("/");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			JSONArray albums = user.getJSONArray("albums");
			if (!exchange.getRequestHeaders().getFirst("Host").startsWith("picasaweb.")) {
				for (int a = 0; a < albums.length(); a++) {
					JSONArray photos = albums.getJSONObject(a).getJSONArray("photos");
					for (int p = 0; p < photos.length(); p++) {
						if (request.path.equals("/" + photos.getJSONObject(p).getString("file"))) {
							sendFile(exchange, file(photos.getJSONObject(p).getString("file")), "image/png");
							return null;
						}
					}
				}
			} else if (path[0].equals(user.getString("user")) || path[0].equals(user.getString("id"))) {
				if (path.length == 1) {
					return userFeed(user);
				}
				for (int a = 0; path.length == 3 && a < albums.length(); a++) {
					JSONObject album = albums.getJSONObject(a);
					if (album.getString(path[1].equals("albumid") ? "id" : "name").equals(path[2])) {
						return albumFeed(album);
					}
				}
			}
		}
		send(exchange, 404, "text/plain", "Unknown user or album.".getBytes("UTF-8"));
		return null;
	}

	private static JSONObject userFeed(JSONObject user) throws Exception {
		JSONArray albums = user.getJSONArray("albums");
		JSONArray entries = new JSONArray();
		for (int a = 0; a < albums.length(); a++) {
			JSONObject album = albums.getJSONObject(a);
			JSONArray photos = album.getJSONArray("photos");
			JSONObject group = new JSONObject();
			if (photos.length() > 0) {
				String cover = PHOTO_HOST + photos.getJSONObject(0).getString("file");
				group.put("media$content", new JSONArray().put(new JSONObject().put("url", cover)))
						.put("media$thumbnail", new JSONArray().put(new JSONObject().put("url", cover)));
			}
			entries.put(new JSONObject().put("gphoto$id", t(album.getString("id"))).put("gphoto$name", t(album.getString("name")))
					.put("title", t(album.getString("title"))).put("gphoto$numphotos", t(photos.length()))
					.put("updated", t(album.getString("updated"))).put("media$group", group));
		}
		return new JSONObject().put("feed", new JSONObject().put("gphoto$user", t(user.getString("id")))
				.put("author", new JSONArray().put(new JSONObject().put("name", t(user.getString("name")))))
				.put("openSearch$totalResults", t(albums.length())).put("entry", entries));
	}

	private static JSONObject albumFeed(JSONObject album) throws Exception {
		JSONArray photos = album.getJSONArray("photos");
		JSONArray entries = new JSONArray();
		for (int p = 0; p < photos.length(); p++) {
			JSONObject photo = photos.getJSONObject(p);
			entries.put(new JSONObject().put("gphoto$id", t(photo.getString("id"))).put("title", t(photo.getString("title")))
					.put("updated", t(photo.getString("updated")))
					.put("content", new JSONObject().put("type", "image/png").put("src", PHOTO_HOST + photo.getString("file"))));
		}
		return new JSONObject().put("feed", new JSONObject().put("gphoto$id", t(album.getString("id")))
				.put("title", t(album.getString("title"))).put("openSearch$totalResults", t(photos.length())).put("entry", entries));
	}

	/* a GData text node */
	private static JSONObject t(Object value) throws Exception {
		return new JSONObject().put("$t", value);
	}
}
