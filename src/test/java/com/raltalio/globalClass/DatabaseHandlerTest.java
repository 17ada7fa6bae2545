package com.raltalio.globalClass;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest
{
	@Test
	public void deletionIsListedThenCleared()
	{
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addFileDelete(new FileDelete("Shopping's list", "05-03-2014/ 09:07:03"));
		db.addFileDelete(new FileDelete("Trip", "06-03-2014/ 10:00:00"));

		List<FileDelete> deleted = db.getAllFileDeletes();
		assertEquals(2, deleted.size());
		assertEquals("Shopping's list", deleted.get(0).getName());
		assertEquals("Trip", deleted.get(1).getName());

		db.deleteAllFileDelete();
		assertEquals(0, db.getAllFileDeletes().size());
	}
}
