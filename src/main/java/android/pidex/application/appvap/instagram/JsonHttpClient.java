/*
 * Performs a blocking HTTP GET and parses the body as one JSON object. fetchJson builds the URL by
 * appending a non-empty key, percent-escapes a few characters, sends the request over HTTP/1.1
 * with 30-second timeouts, and passes the response stream to readStream, which reads it line by
 * line and closes it. Any failure yields an empty JSONObject rather than null or an exception, so
 * callers check keys with has().
 */
package android.pidex.application.appvap.instagram;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class JsonHttpClient {

	/**
	 * Each line gets a "\n" appended, so line endings come back normalized; on an IOException the
	 * text read so far is returned, and the stream is closed in every case.
	 */
	private static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static JSONObject fetchJson(String urlString, String apiKey) {
		JSONObject json = new JSONObject();
		String url = "";
		// A null or empty key leaves urlString as it is; ("...?access_token=", "abc") gives
		// "...?access_token=abc".
		if (apiKey != null && apiKey.length() > 0) {
			url = urlString + apiKey;
		} else
			url = urlString;

		// None of these characters is special in a regex, so replaceAll acts as a literal replace;
		// "a b,c" becomes "a%20b%2Cc". "%" is left alone, so sequences already escaped pass
		// through unchanged.
		url = url.replace("|", "%7C");
		url = url.replaceAll(" ", "%20");
		url = url.replaceAll(">", "%3E");
		url = url.replaceAll("<", "%3C");
		url = url.replaceAll(",", "%2C");

		// the access token is masked so it does not end up in the log
		System.out.println("URL to be called is : " + url.replaceAll("access_token=[^&]*", "access_token=***"));
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams param = httpClient.getParams();
		param.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

		// set timeout
		HttpConnectionParams.setConnectionTimeout(param, 30000);
		HttpConnectionParams.setSoTimeout(param, 30000);

		HttpGet httpRequest = null;

		HttpResponse httpResponse = null;
		try {
			httpRequest = new HttpGet(url);
			// If execute throws, httpResponse stays null and the empty object built above is
			// returned.
			httpResponse = httpClient.execute(httpRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (httpResponse != null) {
			try {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					String result = readStream(instream);
					// The status code is not checked, so any body that parses as a JSON object is
					// returned; a body that is not an object throws, and the exception is caught
					// below.
					json = new JSONObject(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return json;
	}
}
