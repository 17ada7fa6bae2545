package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stands in for GCM's GCMRegistrar. Registering makes a new id on this device (a random UUID),
 * keeps it, and sends it to the app's <package>.GCMIntentService as a registration intent.
 */
public final class GCMRegistrar
{
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	static Intent toService(Context context, Intent intent)
	{
		return intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	/** Every device can take the stand-in's messages: nothing to check. */
	public static void checkDevice(Context context)
	{
	}

	/** Throws IllegalStateException unless the manifest declares GCMBroadcastReceiver. */
	public static void checkManifest(Context context)
	{
		try
		{
			// Only the receiver is looked up; GCM's checkManifest also requires the C2D_MESSAGE
			// permission and the receiver's intent filters.
			context.getPackageManager().getReceiverInfo(
					new ComponentName(context, GCMBroadcastReceiver.class), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException("The manifest does not declare GCMBroadcastReceiver", e);
		}
	}

	/** The kept registration id, or "" before registering. */
	public static String getRegistrationId(Context context)
	{
		// An app update never clears the kept id here, unlike GCM's registrar.
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds)
	{
		String id = UUID.randomUUID().toString();
		prefs(context).edit().putString("regId", id).commit();
		context.startService(toService(context, new Intent(REGISTRATION).putExtra("registration_id", id)));
	}
}
