package android.pidex.application.appvap.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the launch tasks whether the backend can be asked for content: a network is connected.
 */
public class LaunchChecker {

	private final Activity activity;

	public LaunchChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean isAvailable() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network gives null; a network still connecting also counts as unavailable.
		return network != null && network.isConnected();
	}
}
