package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook Android SDK's AccessToken: the user's token, kept in memory as the
 * current one once log-in sets it.
 */
public final class AccessToken {

	private static AccessToken current;

	private final String token;
	private final Date expires;

	public AccessToken(String token, Date expires) {
		this.token = token;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Memory only; the SDK also persists it.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getToken() {
		return token;
	}

	public Date getExpires() {
		return expires;
	}
}
