package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService: a registration intent stores the new
 * id and then calls onRegistered; any other intent is a message for onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		// Unlike the library, errors and unregistrations also land in onMessage.
		if (REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		} else {
			onMessage(context, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
