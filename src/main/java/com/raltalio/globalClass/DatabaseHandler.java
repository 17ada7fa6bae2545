/*
 * Stores one row per deletion in a single SQLite table and returns the rows in insertion order.
 * Each method opens the database, does one operation and closes it, so no connection is held
 * between calls. Reading the rows and clearing them are separate calls.
 */
package com.raltalio.globalClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the notes deleted on this device, so that the next Dropbox sync can offer to delete them
 * there too.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "raltalio";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_FILEDELETE = "filedelete";

	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Nothing constrains name, so deleting the same note twice records two rows.
		db.execSQL("CREATE TABLE " + TABLE_FILEDELETE + " (id INTEGER PRIMARY KEY, name TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// An upgrade discards every recorded deletion and starts with an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILEDELETE);
		onCreate(db);
	}

	public void addFileDelete(FileDelete fileDelete)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", fileDelete.getName());
		values.put("date", fileDelete.getDate());
		db.insert(TABLE_FILEDELETE, null, values);
		db.close();
	}

	public List<FileDelete> getAllFileDeletes()
	{
		List<FileDelete> list = new ArrayList<FileDelete>();
		SQLiteDatabase db = getReadableDatabase();
		// Rows are ordered by id, which is the rowid and grows with each insert, so the oldest
		// deletion comes first.
		Cursor cursor = db.query(TABLE_FILEDELETE, new String[] { "name", "date" }, null, null, null, null, "id");
		while (cursor.moveToNext())
		{
			list.add(new FileDelete(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		db.close();
		return list;
	}

	public void deleteAllFileDelete()
	{
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row.
		db.delete(TABLE_FILEDELETE, null, null);
		db.close();
	}
}
