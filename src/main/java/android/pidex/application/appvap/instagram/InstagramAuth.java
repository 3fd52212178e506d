package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.pelsalin.application.appvap.support.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Instagram sign-in: shows the authorize page in an AuthDialog, takes the token from the
 * callback address, reads the signed-in user and keeps the session in a SessionStore.
 */
public class InstagramAuth {

	static String callbackUrl = "instagram://connect";
	static String authorizeUrl = "https://api.instagram.com/oauth/authorize/";
	static String clientId = "YOUR_INSTAGRAM_CLIENT_ID";

	/**
	 * MSG_ERROR carries 1 in arg1 for an empty token and 2 for a failed user read.
	 */
	static final int MSG_FINISHED = 0, MSG_ERROR = 1, MSG_FETCH_USER = 2;

	private final Context context;
	private final SessionStore session;
	private final Handler handler = new AuthHandler(this);
	ProgressDialog progressDialog;
	LoginCallback callback;
	private String token = "";

	InstagramAuth(Context context, LoginCallback callback) {
		this.context = context;
		this.callback = callback;
		session = new SessionStore(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
	}

	/* Called with the token of the callback address; the user is read next */
	static void handleToken(InstagramAuth auth, String token) {
		auth.token = token;
		auth.progressDialog.setMessage("Connecting to Instagram...");
		// The dialog stays up until the handler reacts, and the constructor made it
		// non-cancelable.
		auth.progressDialog.show();
		if (token.length() > 0)
			auth.handler.sendEmptyMessage(MSG_FETCH_USER);
		else
			auth.handler.sendMessage(auth.handler.obtainMessage(MSG_ERROR, 1, 0));
	}

	/* Reads users/self with the new token on a background thread and stores the session */
	void fetchUserInfo() {
		new Thread(new Runnable() {
			public void run() {
				// This runs on a background thread, and results reach the handler as messages.
				JSONObject json = JsonHttpClient.fetchJson(AppState.instagramUsersUrl + "self/?access_token=" + token, "");
				try {
					JSONObject data = json.getJSONObject("data");
					// The session is saved only when all four fields are present. A missing field
					// sends error 2 instead.
					session.save(token, data.getString("id"), data.getString("username"), data.getString("full_name"));
					handler.sendEmptyMessage(MSG_FINISHED);
				} catch (JSONException e) {
					handler.sendMessage(handler.obtainMessage(MSG_ERROR, 2, 0));
				}
			}
		}).start();
	}

	boolean hasAccessToken() {
		// This is true for any non-null token the session returns, including an empty one.
		return getAccessToken() != null;
	}

	String getAccessToken() {
		return session.getAccessToken();
	}

	void authorize() {
		// client_id and the callback are appended without encoding. response_type=token asks for
		// the token in the redirect itself.
		new AuthDialog(context, authorizeUrl + "?client_id=" + clientId + "&redirect_uri=" + callbackUrl
				+ "&response_type=token", new AuthCallback(this)).show();
	}

	/* Drops the token from the session, the preference and AppState */
	void resetAccessToken() {
		session.clear();
		// The token is cleared in each of the three places that hold it.
		AppState.setStringPref("instaToken", "", context);
		AppState.accessToken = "";
	}
}
