package android.pidex.application.appvap.common;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is handled: acquire before, release after.
 */
public class PushManager {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock from an earlier message is released first, so at most one is held.
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may turn off.
		wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lynxannounce:push");
		wakeLock.acquire();
	}

	public static void release() {
		// Calling release with no lock held does nothing.
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
