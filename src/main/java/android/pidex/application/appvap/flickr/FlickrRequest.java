package android.pidex.application.appvap.flickr;

import android.pidex.application.appvap.picasa.JsonFetcher;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Calls one method of the Flickr REST API and returns its JSON answer; an empty object when the
 * call fails.
 */
public class FlickrRequest {

	public static String restUrl = "https://api.flickr.com/services/rest/";
	public static String apiKey = "YOUR_FLICKR_API_KEY";

	public static JSONObject call(String method, String[] argNames, String[] argValues) {
		// nojsoncallback=1 asks Flickr for plain JSON rather than a JSONP wrapper.
		String query = "?method=" + method + "&api_key=" + apiKey + "&format=json&nojsoncallback=1";
		try {
			// Values are URL-encoded but names are not, and each name pairs with the value at the
			// same index.
			for (int i = 0; i < argNames.length; i++)
				query += "&" + argNames[i] + "=" + URLEncoder.encode(argValues[i], "UTF-8");
		} catch (Exception e) {
			// A failure to encode gives the same empty object as a failed call.
			return new JSONObject();
		}
		return JsonFetcher.fetchJson(restUrl, query);
	}
}
