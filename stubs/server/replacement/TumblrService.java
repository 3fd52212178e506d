package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tumblr's API v2 (GET /v2/blog/<name>.tumblr.com/posts[/<type>]?api_key=..&offset=..&limit=..),
 * answered from tumblr.json: {"blogs":{"<name>":{"title","posts":[{"id","type","timestamp",
 * type keys (body, caption, text, url, answer ...), "photo" or "thumbnail": image file}]}}}.
 * <name>.tumblr.com/post/<id> serves the post's page; 64.media.tumblr.com the image files.
 */
public class TumblrService extends Service {

	public TumblrService() {
		super("tumblr");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		if (host.equals("64.media.tumblr.com")) {
			sendFile(exchange, file(request.path.substring(request.path.lastIndexOf('/') + 1)), "image/png");
			return null;
		}
		String[] parts = request.path.split("/");
		boolean api = host.equals("api.tumblr.com");
		String name = (api ? (parts.length > 3 ? parts[3] : "") : host).replace(".tumblr.com", "");
		JSONObject blogs = records().optJSONObject("blogs");
		JSONObject blog = blogs == null ? null : blogs.optJSONObject(name);
		if (!api) {
			JSONObject post = blog == null || parts.length < 3 ? null : find(blog.getJSONArray("posts"), parts[2]);
			String page = post == null ? "Not found" : "<h1>" + blog.getString("title") + "</h1>" + post.optString("body")
					+ post.optString("caption") + post.optString("text") + post.optString("url") + post.optString("answer");
			send(exchange, post == null ? 404 : 200, "text/html", ("<html><body>" + page + "</body></html>").getBytes("UTF-8"));
			return null;
		}
		if (request.param("api_key") == null || request.param("api_key").length() == 0) {
			return meta(exchange, 401, "Not Authorized");
		}
		if (blog == null || parts.length < 5 || !parts[4].equals("posts")) {
			return meta(exchange, 404, "Not Found");
		}
		String type = parts.length > 5 ? parts[5] : null;
		int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
		int limit = request.param("limit") == null ? 20 : Math.min(20, Integer.parseInt(request.param("limit")));
		JSONArray all = blog.getJSONArray("posts");
		JSONArray posts = new JSONArray();
		int total = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject post = new JSONObject(all.getJSONObject(i).toString());
			if (type != null && !post.getString("type").equals(type)) {
				continue;
			}
			if (total++ < offset || posts.length() >= limit) {
				continue;
			}
			post.put("blog_name", name).put("post_url", "http://" + name + ".tumblr.com/post/" + post.get("id"));
			if (post.has("photo")) {
				post.put("photos", new JSONArray().put(new JSONObject().put("original_size",
						new JSONObject().put("url", "http://64.media.tumblr.com/" + post.remove("photo")))));
			}
			if (post.has("thumbnail")) {
				post.put("thumbnail_url", "http://64.media.tumblr.com/" + post.remove("thumbnail"));
			}
			posts.put(post);
		}
		JSONObject info = new JSONObject().put("name", name).put("title", blog.getString("title"))
				.put("url", "http://" + name + ".tumblr.com/").put("posts", all.length());
		return new JSONObject().put("meta", new JSONObject().put("status", 200).put("msg", "OK"))
				.put("response", new JSONObject().put("blog", info).put("posts", posts).put("total_posts", total));
	}

	private static JSONObject find(JSONArray posts, String id) throws Exception {
		for (int i = 0; i < posts.length(); i++) {
			if (String.valueOf(posts.getJSONObject(i).get("id")).equals(id)) {
				return posts.getJSONObject(i);
			}
		}
		return null;
	}

	private static Object meta(HttpExchange exchange, int status, String message) throws Exception {
		JSONObject body = new JSONObject().put("meta", new JSONObject().put("status", status).put("msg", message))
				.put("response", new JSONArray());
		send(exchange, status, "application/json", body.toString().getBytes("UTF-8"));
		return null;
	}
}
