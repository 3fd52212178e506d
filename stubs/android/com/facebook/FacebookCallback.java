package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's FacebookCallback: the members the app calls.
 */
public interface FacebookCallback<RESULT> {

	/**
	 * Lacks onCancel and onError, which the SDK declares.
	 */
	void onSuccess(RESULT result);
}
