package android.pidex.application.appvap.launcher;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

/**
 * The device here has no SDK sandbox: with its flags off, Robolectric's SDK 35 starts an
 * ActivityGroup's children (its package manager cannot answer the sandbox package name).
 */
class ActivityGroups {

	/**
	 * Swaps the static flag set for one that answers false for every flag. Call it before an
	 * ActivityGroup is built.
	 */
	static void allow() {
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
	}
}
