package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stands in for Google Play services' GooglePlayServicesClient: the connection callbacks.
 */
public interface GooglePlayServicesClient
{
	interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}
}
