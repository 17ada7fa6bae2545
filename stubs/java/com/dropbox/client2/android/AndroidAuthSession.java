package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/**
 * Stands in for the Dropbox client's AndroidAuthSession. Starting sign-in opens AuthActivity;
 * once that has granted a token pair, finishing takes the pair, which the app saves; a saved pair
 * set back signs the session in again.
 */
public class AndroidAuthSession implements Session
{
	private AccessTokenPair tokens;

	public AndroidAuthSession(AppKeyPair appKeys, AccessType type)
	{
	}

	public void startAuthentication(Context context)
	{
		AuthActivity.result = null;
		context.startActivity(new Intent(context, AuthActivity.class));
	}

	public boolean authenticationSuccessful()
	{
		return tokens != null || AuthActivity.result != null;
	}

	public void finishAuthentication()
	{
		// Where sign-in did not succeed, this leaves the tokens null, whereas the Dropbox client
		// throws IllegalStateException.
		if (tokens == null)
		{
			tokens = AuthActivity.result;
		}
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
