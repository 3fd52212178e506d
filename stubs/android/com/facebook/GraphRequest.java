/*
 * A stub that sends the access token and the set parameters as a form POST on its own thread, then
 * calls the callback on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK's GraphRequest: a POST to the Graph API at
 * graph.facebook.com with the parameters and the access token, answered on the main thread.
 */
public final class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Callback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	/**
	 * This stub ignores graphObject, while the Facebook SDK sends its fields with the request;
	 * here only parameters set through setParameters are sent.
	 */
	public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
			Callback callback) {
		return new GraphRequest(accessToken, graphPath, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final GraphResponse response = execute();
				main.post(new Runnable() {
					public void run() {
						callback.onCompleted(response);
					}
				});
			}
		}).start();
	}

	private GraphResponse execute() {
		try {
			StringBuilder form = new StringBuilder("access_token=");
			form.append(URLEncoder.encode(accessToken == null ? "" : accessToken.getToken(), "UTF-8"));
			for (String key : parameters.keySet()) {
				form.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL("https://graph.facebook.com/" + graphPath)
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			int status = connection.getResponseCode();
			JSONObject json = new JSONObject(read(status < 400 ? connection.getInputStream() : connection.getErrorStream()));
			if (json.has("error")) {
				return new GraphResponse(new FacebookRequestError(json.getJSONObject("error").optString("message")));
			}
			return new GraphResponse(null);
		} catch (Exception e) {
			return new GraphResponse(new FacebookRequestError(String.valueOf(e)));
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
