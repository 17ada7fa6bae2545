/*
 * An immutable pair of a note name and its deletion date, as DatabaseHandler stores and reads them
 * back.
 */
package com.raltalio.globalClass;

/**
 * A note deleted on this device, kept until the next Dropbox sync.
 */
public class FileDelete
{
	private String name;
	private String date;

	public FileDelete(String name, String date)
	{
		this.name = name;
		this.date = date;
	}

	public String getName()
	{
		return name;
	}

	public String getDate()
	{
		return date;
	}
}
