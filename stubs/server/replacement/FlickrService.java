/*
 * Answers findByUsername, photosets.getList and photosets.getPhotos from recorded users and serves
 * photo files; any other method fails with code 112, as on Flickr.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flickr REST (people.findByUsername, photosets.getList, photosets.getPhotos) and the static photo
 * host. Records: users {nsid, username, realname, photosets: [{id, title, secret, server, farm,
 * photos: [{id, secret, server, farm, title, file}]}]}; photo files are files of the data folder.
 */
public class FlickrService extends Service {

	public FlickrService() {
		super("flickr");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		JSONArray users = records().optJSONArray("users");
		if (!exchange.getRequestHeaders().getFirst("Host").startsWith("api.")) {
			// /{server}/{id}_{secret}[_size].jpg
			String[] name = request.path.substring(request.path.lastIndexOf('/') + 1).split("[_.]");
			for (JSONObject set : sets(users, null)) {
				for (JSONObject photo : each(set.getJSONArray("photos"))) {
					if (photo.getString("id").equals(name[0]) && photo.getString("secret").equals(name[1])) {
						sendFile(exchange, file(photo.getString("file")), "image/png");
						return null;
					}
				}
			}
			send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			return null;
		}
		String method = String.valueOf(request.param("method"));
		if (method.equals("flickr.people.findByUsername")) {
			for (JSONObject user : each(users)) {
				if (user.getString("username").equalsIgnoreCase(request.param("username"))) {
					return ok().put("user", new JSONObject().put("id", user.getString("nsid")).put("nsid", user.getString("nsid"))
							.put("username", new JSONObject().put("_content", user.getString("username"))));
				}
			}
			return fail(1, "User not found");
		}
		if (method.equals("flickr.photosets.getList")) {
			for (JSONObject user : each(users)) {
				if (user.getString("nsid").equals(request.param("user_id"))) {
					JSONArray list = new JSONArray();
					for (JSONObject set : sets(users, user)) {
						JSONArray photos = set.getJSONArray("photos");
						list.put(new JSONObject().put("id", set.getString("id")).put("secret", set.getString("secret"))
								.put("server", set.getString("server")).put("farm", set.getInt("farm")).put("photos", photos.length())
								.put("primary", photos.length() > 0 ? photos.getJSONObject(0).getString("id") : "")
								.put("title", new JSONObject().put("_content", set.getString("title"))));
					}
					// Always one page holding every set, whatever per_page asks.
					return ok().put("photosets", new JSONObject().put("page", 1).put("pages", 1).put("perpage", list.length())
							.put("total", list.length()).put("photoset", list));
				}
			}
			return fail(1, "User not found");
		}
		if (method.equals("flickr.photosets.getPhotos")) {
			for (JSONObject user : each(users)) {
				for (JSONObject set : sets(users, user)) {
					if (set.getString("id").equals(request.param("photoset_id"))) {
						JSONArray list = new JSONArray();
						for (JSONObject photo : each(set.getJSONArray("photos"))) {
							// isprimary is always 0 here, while Flickr marks the set's primary
							// photo with 1.
							list.put(new JSONObject().put("id", photo.getString("id")).put("secret", photo.getString("secret"))
									.put("server", photo.getString("server")).put("farm", photo.getInt("farm"))
									.put("title", photo.getString("title")).put("isprimary", "0"));
						}
						return ok().put("photoset", new JSONObject().put("id", set.getString("id")).put("owner", user.getString("nsid"))
								.put("ownername", user.getString("username")).put("photo", list).put("page", 1).put("pages", 1)
								.put("perpage", list.length()).put("total", list.length()));
					}
				}
			}
			return fail(1, "Photoset not found");
		}
		return fail(112, "Method \"" + method + "\" not found");
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("stat", "ok");
	}

	private static JSONObject fail(int code, String message) throws Exception {
		return new JSONObject().put("stat", "fail").put("code", code).put("message", message);
	}

	/* the photosets of one user, or of every user when user is null */
	private static List<JSONObject> sets(JSONArray users, JSONObject user) throws Exception {
		List<JSONObject> sets = new ArrayList<JSONObject>();
		for (JSONObject each : each(users)) {
			if (user == null || each == user) {
				sets.addAll(each(each.optJSONArray("photosets")));
			}
		}
		return sets;
	}

	private static List<JSONObject> each(JSONArray array) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}
}
