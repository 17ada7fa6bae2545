package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

/**
 * Stands in for the Dropbox client's AndroidAuthSession. Sign-in asks nothing: starting it signs
 * the session in at once, and finishing it makes the token pair the app saves; a saved pair set
 * back signs the session in again.
 */
public class AndroidAuthSession implements Session
{
	private boolean started;
	private AccessTokenPair tokens;

	public AndroidAuthSession(AppKeyPair appKeys, AccessType type)
	{
	}

	public void startAuthentication(Context context)
	{
		started = true;
	}

	public boolean authenticationSuccessful()
	{
		return started || tokens != null;
	}

	public void finishAuthentication()
	{
		if (tokens == null)
			tokens = new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	public AccessTokenPair getAccessTokenPair()
	{
		return tokens;
	}

	public void setAccessTokenPair(AccessTokenPair tokens)
	{
		this.tokens = tokens;
	}
}
