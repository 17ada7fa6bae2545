/*
 * A null appId is accepted, where the SDK throws IllegalArgumentException, and tokens never
 * expire, so isSessionValid holds once any token is set.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stands in for the Facebook SDK's Facebook object, without a network. Signing in grants a new
 * access token at once; a wall post ("me/feed" with a "message") answers {"id":"<new id>"}.
 */
public class Facebook
{
	private String accessToken;

	public Facebook(String appId)
	{
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener)
	{
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** Sign-in ends inside authorize, so no activity result is left to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
	}

	public boolean isSessionValid()
	{
		return accessToken != null;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	/** Throws IOException without a valid session, or for anything but a wall post. */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException
	{
		if (!isSessionValid())
		{
			throw new IOException("No valid session");
		}
		if (!"me/feed".equals(graphPath) || parameters.getString("message") == null)
		{
			throw new IOException("Only a wall post with a message is served, not " + graphPath);
		}
		return "{\"id\":\"" + UUID.randomUUID() + "\"}";
	}

	public interface DialogListener
	{
		void onComplete(Bundle values);

		void onCancel();
	}
}
