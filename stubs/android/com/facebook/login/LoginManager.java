package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the Facebook Android SDK's LoginManager: log-in shows no Facebook page, it succeeds
 * at once with a new user token (valid 60 days) that becomes the current one.
 */
public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Activity and permissions are ignored; the SDK asks the user.
	 */
	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		AccessToken token = new AccessToken(UUID.randomUUID().toString(),
				new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
		AccessToken.setCurrentAccessToken(token);
		if (callback != null) {
			callback.onSuccess(new LoginResult(token));
		}
	}
}
