package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's CallbackManager: the members the app calls.
 */
public interface CallbackManager {

	class Factory {
		public static CallbackManager create() {
			// Lacks onActivityResult, which the SDK declares.
			return new CallbackManager() {
			};
		}
	}
}
