package com.dropbox.client2.session;

/**
 * Stands in for the Dropbox client's AccessTokenPair: the key and secret of a signed-in session.
 */
public class AccessTokenPair
{
	public final String key, secret;

	public AccessTokenPair(String key, String secret)
	{
		this.key = key;
		this.secret = secret;
	}
}
