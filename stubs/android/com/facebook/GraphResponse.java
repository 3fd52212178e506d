package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's GraphResponse: the outcome of a Graph request, with its
 * error when the Graph API refused it.
 */
public final class GraphResponse {

	private final FacebookRequestError error;

	GraphResponse(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
