/*
 * Fetches a URL with HTTP GET and parses the response body as a JSON object. fetchJson appends the
 * optional params string to the base URL and percent-encodes a few characters. It then runs the
 * request on a new client with 15-second connect and read timeouts. The response stream goes to
 * readStream, which joins the lines and closes the stream. Request and parse failures are printed
 * and swallowed, so callers get an empty JSONObject instead of an exception.
 */
package android.pidex.application.appvap.twitpic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class JsonHttpFetcher {
	/**
	 * Appends "\n" after every line, the last one included. On a read error it returns whatever
	 * was read before the error.
	 */
	private static String readStream(InputStream in) {
		String readStreamResponse = "";
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder builder = new StringBuilder();
		try {
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					builder.append(line + "\n");

				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			readStreamResponse = builder.toString();
		}
		return readStreamResponse;
	}

	public static JSONObject fetchJson(String httpUrl, String params) {

		JSONObject httpResponse = new JSONObject();
		String url = httpUrl;

		if (params != null && params.length() > 0) {
			url = httpUrl + params;
		}

		// The pipe uses replace rather than replaceAll because "|" is regex alternation. Only
		// these five characters are encoded, so "a b,c" becomes "a%20b%2Cc".
		url = url.replace("|", "%7C");
		url = url.replaceAll(" ", "%20");
		url = url.replaceAll(">", "%3E");
		url = url.replaceAll("<", "%3C");
		url = url.replaceAll(",", "%2C");
		System.out.println("URL to be called is : " + url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 15000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 15000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpResponse response = null;
		try {
			HttpGet httpGet = new HttpGet(url);
			response = httpClient.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// response is null when execute threw, which leaves the empty object as the result.
		if (response != null) {
			try {
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String httpResult = readStream(entity.getContent());
					
					// A body that is not a JSON object throws here and is caught below, so the
					// empty object is returned.
					httpResponse = new JSONObject(httpResult);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return httpResponse;
	}
}
