/*
 * Fetches a JSON object over HTTP GET. The optional params string is appended to the URL, a few
 * characters are percent-encoded, and the request is sent with HTTP/1.1 and 15-second connect and
 * read timeouts. The whole response body is read as text and parsed. Any failure, including no
 * response, no body or unparsable JSON, is only logged, and callers receive an empty JSONObject.
 */
package android.pidex.application.appvap.facebookevents;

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

public class JsonFetcher {

	private static String readStream(InputStream is) {
		// Reads line by line and adds a newline after each line, so the result always ends with
		// one unless the body is empty. The stream is closed even after a read error.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = null;
		StringBuilder sb = new StringBuilder();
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

	public static JSONObject fetchJson(String url, String params) {
		InputStream is = null;

		JSONObject jObj = new JSONObject();
		// params is appended as-is, so it must carry its own separators such as ? or &.
		if (params != null && params.length() > 0) {
			url = url + params;
		}
		// Encode the characters that are not allowed unescaped in the URL
		url = url.replace("|", "%7C");
		// For example, "a b,c<d" becomes "a%20b%2Cc%3Cd". None of these characters is special in a
		// regex, so replaceAll matches them literally.
		url = url.replaceAll(" ", "%20");
		url = url.replaceAll(">", "%3E");
		url = url.replaceAll("<", "%3C");
		url = url.replaceAll(",", "%2C");
		System.out.println("URL to be called is : " + url);

		HttpClient httpClient;
		HttpResponse httpResponse = null;
		HttpGet httpGet;

		try {
			httpClient = new DefaultHttpClient();
			HttpParams httpParamsObj = httpClient.getParams();

			httpParamsObj.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);

			// Both timeouts are in milliseconds, so 15000 is 15 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParamsObj, 15000);
			HttpConnectionParams.setSoTimeout(httpParamsObj, 15000);
			httpGet = new HttpGet(url);

			try {
				// A network failure leaves httpResponse null, which skips parsing and returns the
				// empty object.
				httpResponse = httpClient.execute(httpGet);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			if (httpResponse != null) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					is = httpEntity.getContent();
					String json = readStream(is);

					jObj = new JSONObject(json);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jObj;

	}
}
