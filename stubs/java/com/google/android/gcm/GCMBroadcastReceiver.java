/*
 * Starts the service without the wake lock that GCM's receiver holds.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for GCM's GCMBroadcastReceiver: passes each intent it gets on to the app's
 * <package>.GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startService(GCMRegistrar.toService(context, new Intent(intent)));
	}
}
