package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook Android SDK's LoginResult: the token that log-in gave.
 */
public class LoginResult {

	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
