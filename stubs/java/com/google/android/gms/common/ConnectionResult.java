package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Stands in for Google Play services' ConnectionResult: the status of a connection or a revoke.
 */
public class ConnectionResult
{
	public static final int SUCCESS = 0;
	private final int statusCode;

	public ConnectionResult(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public boolean isSuccess()
	{
		return statusCode == SUCCESS;
	}

	/** No failure here has a resolution to start, so this always throws. */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException
	{
		// Google Play services returns without doing anything when there is no resolution; this
		// throws instead.
		throw new IntentSender.SendIntentException("No resolution for status " + statusCode);
	}
}
