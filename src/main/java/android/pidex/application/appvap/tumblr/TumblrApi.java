package android.pidex.application.appvap.tumblr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The Tumblr post types and the blogs loaded so far, keyed by blog URL for the whole process.
 */
public class TumblrApi {

	/* The post types in the order they are listed; requests use them lowercased */
	public static String[] postTypes = { "Text", "Photo", "Quote", "Link", "Chat", "Audio", "Video", "Answer" };

	/**
	 * Static and unsynchronized. Entries stay until the process ends.
	 */
	public static HashMap<String, TumblrBlog> blogCache = new HashMap<String, TumblrBlog>();

	/**
	 * Returns the parsed response, or null on any network or parse error.
	 */
	public static JSONObject fetchJson(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Read timeout of 120000 ms, that is two minutes.
			conn.setReadTimeout(120000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so the lines are joined without them. JSON parsing
				// is unaffected.
				buffer.append(line);
			}
			reader.close();
			return new JSONObject(buffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
