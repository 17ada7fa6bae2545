/*
 * Every failure is this one type; no subclass such as DropboxServerException is thrown.
 */
package com.dropbox.client2.exception;

/**
 * Stands in for the Dropbox client's DropboxException: a failed call, such as a missing file.
 */
public class DropboxException extends Exception
{
	public DropboxException(Throwable cause)
	{
		super(cause);
	}
}
