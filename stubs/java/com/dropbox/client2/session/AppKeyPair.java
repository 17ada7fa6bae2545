package com.dropbox.client2.session;

/**
 * Stands in for the Dropbox client's AppKeyPair. The local folder needs no app key, so none is
 * kept.
 */
public class AppKeyPair
{
	public AppKeyPair(String key, String secret)
	{
	}
}
