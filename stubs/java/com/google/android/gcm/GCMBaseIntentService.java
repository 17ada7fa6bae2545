/*
 * Every registration error, SERVICE_NOT_AVAILABLE included, goes straight to onError; GCM's
 * library first asks onRecoverableError and retries with backoff, so here onRecoverableError is
 * never called.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for GCM's GCMBaseIntentService: hands each registration or message intent to the
 * app's callbacks.
 */
public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService(String senderId)
	{
		super("GCMIntentService-" + senderId);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String error = intent.getStringExtra("error");
		if (GCMRegistrar.REGISTRATION.equals(intent.getAction()))
		{
			if (error != null)
			{
				onError(this, error);
			} else if (intent.hasExtra("unregistered"))
			{
				onUnregistered(this, intent.getStringExtra("unregistered"));
			} else
			{
				onRegistered(this, intent.getStringExtra("registration_id"));
			}
		} else if (GCMRegistrar.RECEIVE.equals(intent.getAction()))
		{
			if ("deleted_messages".equals(intent.getStringExtra("message_type")))
			{
				onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
			} else
			{
				onMessage(this, intent);
			}
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onDeletedMessages(Context context, int total);

	/** True: a registration may be tried again after this error. */
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}
}
