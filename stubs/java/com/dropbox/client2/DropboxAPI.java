/*
 * Every call works on local files with no sign-in check: the session is only kept, never
 * consulted, whereas the Dropbox client rejects calls from an unlinked session.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the Dropbox client's DropboxAPI. The Dropbox is a folder on this machine: the
 * system property dropbox.folder, by default <java.io.tmpdir>/raltalio-dropbox. Paths are taken
 * inside it, with or without a leading "/".
 */
public class DropboxAPI<SESS extends Session>
{
	private final SESS session;

	public DropboxAPI(SESS session)
	{
		this.session = session;
	}

	public SESS getSession()
	{
		return session;
	}

	private static File file(String path)
	{
		File folder = new File(System.getProperty("dropbox.folder",
				new File(System.getProperty("java.io.tmpdir"), "raltalio-dropbox").getPath()));
		folder.mkdirs();
		return new File(folder, path);
	}

	/** Stores the stream's bytes under path, replacing what was there. */
	public void putFileOverwrite(String path, InputStream is, long length, Object listener)
			throws DropboxException
	{
		try
		{
			Files.copy(is, file(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e)
		{
			throw new DropboxException(e);
		}
	}

	/** Writes the file at path to os. */
	public void getFile(String path, String rev, OutputStream os, Object listener)
			throws DropboxException
	{
		try
		{
			Files.copy(file(path).toPath(), os);
		} catch (IOException e)
		{
			throw new DropboxException(e);
		}
	}

	/** The entry at path; with list, a folder's entries (at most fileLimit) are its contents. */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
			throws DropboxException
	{
		File f = file(path);
		if (!f.exists())
		{
			throw new DropboxException(new FileNotFoundException(path));
		}
		Entry entry = new Entry(f);
		File[] files = f.listFiles();
		// A folder with more entries than fileLimit is cut short here, where the Dropbox API
		// throws instead.
		for (int i = 0; list && files != null && i < files.length && i < fileLimit; i++)
		{
			entry.contents.add(new Entry(files[i]));
		}
		return entry;
	}

	public void delete(String path) throws DropboxException
	{
		try
		{
			// Files.delete fails on a folder that is not empty, which Dropbox would delete along
			// with its contents.
			Files.delete(file(path).toPath());
		} catch (IOException e)
		{
			throw new DropboxException(e);
		}
	}

	/** The machine's user name; the quota is the property dropbox.quota (bytes, default 2 GB). */
	public Account accountInfo() throws DropboxException
	{
		Account account = new Account();
		account.displayName = System.getProperty("user.name");
		account.quota = Long.getLong("dropbox.quota", 2L << 30);
		for (File f : file("/").listFiles())
		{
			account.quotaNormal += f.length();
		}
		return account;
	}

	public static class Entry
	{
		public long bytes;
		/** The last change, as "EEE, dd MMM yyyy HH:mm:ss Z" in this machine's time zone. */
		public String modified;
		public List<Entry> contents = new ArrayList<Entry>();
		private final String name;

		private Entry(File f)
		{
			name = f.getName();
			bytes = f.length();
			modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
					.format(new Date(f.lastModified()));
		}

		public String fileName()
		{
			return name;
		}
	}

	public static class Account
	{
		public String displayName;
		public long quota, quotaNormal;
	}
}
