package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stands in for Google Play services' GooglePlayServicesUtil. The stand-in services are always
 * present, so there is no error to recover from or to show.
 */
public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode)
	{
		// False for every code, where Google Play services answers true for codes such as
		// SERVICE_MISSING.
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
	{
		return null;
	}
}
