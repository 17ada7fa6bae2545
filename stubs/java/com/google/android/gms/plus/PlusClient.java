package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stands in for Google Play services' PlusClient. connect() succeeds at once and tells the
 * callbacks; there is no profile, so getCurrentPerson() gives null.
 */
public class PlusClient
{
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;

	private PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	public void connect()
	{
		if (!connected)
		{
			connected = true;
			// onConnected runs inside connect(), before it returns, whereas Play services calls
			// back later.
			callbacks.onConnected(null);
		}
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public boolean isConnecting()
	{
		return false;
	}

	public Person getCurrentPerson()
	{
		return null;
	}

	public void revokeAccessAndDisconnect(OnAccessRevokedListener listener)
	{
		connected = false;
		listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SUCCESS));
	}

	public interface OnAccessRevokedListener
	{
		void onAccessRevoked(ConnectionResult status);
	}

	public interface Person
	{
		String getDisplayName();
	}

	public static class Builder
	{
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener)
		{
			// The failure listener is dropped, so onConnectionFailed is never called.
			this.callbacks = callbacks;
		}

		public Builder setVisibleActivities(String... activities)
		{
			return this;
		}

		public PlusClient build()
		{
			return new PlusClient(callbacks);
		}
	}
}
