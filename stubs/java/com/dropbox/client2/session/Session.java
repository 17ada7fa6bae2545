package com.dropbox.client2.session;

/**
 * Stands in for the Dropbox client's Session: the access types the app asks for.
 */
public interface Session
{
	enum AccessType
	{
		/**
		 * Only APP_FOLDER; the Dropbox client also has DROPBOX.
		 */
		APP_FOLDER
	}
}
