package android.pidex.application.appvap.picasa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Class to read from a url and get the json response from it
 */
public class JsonFetcher {
	/**
	 * Method to read from the url's inputstream result in form of string
	 */
	private static String readStream(final InputStream is) {
		// Each line gets a trailing "\n", including the last one, so line endings in the result
		// are always "\n" whatever the server sent.
		final BufferedReader r = new BufferedReader(new InputStreamReader(is));
		final StringBuilder total = new StringBuilder();
		try {
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line + "\n");
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		// If reading fails partway, whatever was read before the error is returned. The stream is
		// closed in every case.
		return total.toString();
	}
    /**
     * Methods fetchjson to return a json data fetched from url and bulding url using qstr passed
     */
	public static JSONObject fetchJson(String baseUrl, String qstr) {
		// Starts as an empty object, so callers get an empty JSONObject rather than null when the
		// request, the read or the parse fails.
		JSONObject jb = new JSONObject();
		String url;
		// if your values have spaces, be sure to replace them with "%20"
		if (qstr != null && qstr.length() > 0) {
			url = baseUrl + qstr;
		} else {
			url = baseUrl;
		}

		// "|" has a special meaning in a regex, so plain replace is used for it; the characters
		// passed to replaceAll below are literal in a regex. For example, "a b,c|d" becomes
		// "a%20b%2Cc%7Cd".
		url = url.replace("|", "%7C");
		url = url.replaceAll(" ", "%20");
		url = url.replaceAll(">", "%3E");
		url = url.replaceAll("<", "%3C");
		url = url.replaceAll(",", "%2C");
		System.out.println("URL to be called is : " + url);
		// HttpURLConnection, since the platform's own org.apache.http.conn.ssl classes do not fit
		// the HttpClient library's https scheme.
		HttpURLConnection connection = null;
		try {
			// Any exception leaves connection null, and the method then returns the empty
			// object.
			connection = (HttpURLConnection) new URL(url).openConnection();
			// connection and socket timeouts, in milliseconds: 30 seconds each
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		if (connection != null) {
			try {
				final InputStream is = connection.getInputStream();
				final String res = readStream(is);
				// A body that is not a JSON object throws here and is caught below, so the
				// empty object is returned.
				jb = new JSONObject(res);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		return jb;
	}

}
