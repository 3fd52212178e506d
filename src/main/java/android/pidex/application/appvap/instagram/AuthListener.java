/*
 * Callbacks through which the login dialog reports either an access token or an error description.
 */
package android.pidex.application.appvap.instagram;

public abstract interface AuthListener {
	public abstract void onTokenReceived(String accessToken);

	public abstract void onAuthFailed(String error);

}
