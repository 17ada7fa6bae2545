/*
 * Tests the notification list dialog against the stub server. open() starts Dashboard signed in as
 * user 1 and writes notifications for users 1 and 2, plus a zip for file 10 only. It then clicks
 * the notification area and keeps the latest dialog and its list. Rows are clicked through their
 * adapter views, and downloads go through the Save Note and name-clash dialogs. Results are read
 * from the note folders under CommonUtilities.staticFilePath, the notification files and the
 * badge.
 */
package com.raltalio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalio.activity.Dashboard;
import com.raltalio.adapter.MyCustomAdapterNotification;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest
{
	private Dashboard dash;
	private Dialog list;
	private ListView rows;

	/** Two notes shared with user 1 (Trip, whose zip is served, and Plan) and one with user 2. */
	private void open() throws Exception
	{
		dash = Host.start(true);
		Host.write("notifications/1.properties", "userid=1\nTitle=Bob shared Trip\nFromuserID=2\nFileName=Trip.zip\nFileID=10\n");
		Host.write("notifications/2.properties", "userid=1\nTitle=Bob shared Plan\nFromuserID=2\nFileName=Plan.zip\nFileID=11\n");
		// Belongs to user 2, so it must not show in user 1's list of two.
		Host.write("notifications/3.properties", "userid=2\nFileName=Other.zip\n");
		new File(Host.data, "files").mkdir();
		// Only FileID 10 gets a zip on the server, so Plan (FileID 11) fails to download.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(Host.data, "files/10.zip")));
		for (String name : new String[] { "1-text.txt", "Trip.png" })
		{
			zip.putNextEntry(new ZipEntry(name));
			zip.write(("shared " + name).getBytes());
		}
		zip.close();
		// The list is loaded by a task, so settle runs before the dialog and its list are read.
		dash.findViewById(R.id.notification_layout).performClick();
		Host.settle();
		list = Host.dialog();
		rows = list.findViewById(R.id.notificationlist);
	}

	/** Clicks row i and OK in its "Save Note" dialog; gives the message shown then, if any. */
	private String download(int i) throws Exception
	{
		// getView builds a new row view for position i; clicking it opens the Save Note dialog,
		// whose OK is then clicked.
		rows.getAdapter().getView(i, null, rows).performClick();
		return Host.click(Host.dialog(), R.id.ok);
	}

	private static String note(String name)
	{
		// Sorted so that the result does not depend on the order File.list returns; a missing
		// folder gives null and Arrays.sort then throws.
		String[] items = new File(CommonUtilities.staticFilePath, ".raltalio/" + name).list();
		Arrays.sort(items);
		return Arrays.toString(items);
	}

	@After
	public void stop()
	{
		Host.ws.stop();
	}

	@Test
	public void listSelectAndDelete() throws Exception
	{
		open();
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("2", CommonUtilities.txt_notification.getText().toString());
		// After img_edit, clicking row 0 checks notification 1 instead of downloading it.
		list.findViewById(R.id.img_edit).performClick();
		rows.getAdapter().getView(0, null, rows).performClick();
		assertEquals("[1]", MyCustomAdapterNotification.arrCheckedNotification.toString());
		assertTrue(list.findViewById(R.id.img_delete).isEnabled());
		// The first select-all checks both rows, and a second one clears them all, which disables
		// delete.
		list.findViewById(R.id.img_selectall).performClick();
		assertEquals("[1, 2]", MyCustomAdapterNotification.arrCheckedNotification.toString());
		list.findViewById(R.id.img_selectall).performClick();
		assertFalse(list.findViewById(R.id.img_delete).isEnabled());
		// Only row 1 (notification 2) is checked, then deleted through the confirm dialog; the
		// server removes its file and the badge falls to 1.
		rows.getAdapter().getView(1, null, rows).performClick();
		list.findViewById(R.id.img_delete).performClick();
		Host.click(Host.dialog(), R.id.ok);
		assertFalse(new File(Host.data, "notifications/2.properties").exists());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("1", CommonUtilities.txt_notification.getText().toString());
	}

	@Test
	public void downloadedNoteShowsInGrid() throws Exception
	{
		open();
		download(0);
		// Both zip entries are extracted into the note folder named after Trip.zip.
		assertEquals("[1-text.txt, Trip.png]", note("Trip"));
		list.findViewById(R.id.back).performClick();
		Intent next = shadowOf(dash).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		// A new Dashboard built from the started intent must list the downloaded note first in its
		// grid.
		GridView grid = Robolectric.buildActivity(Dashboard.class, next).setup().get().findViewById(R.id.gridView1);
		Host.settle();
		TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.filename);
		assertEquals("Trip", name.getText().toString());
	}

	/** A Rename, then an Override in the same open list: the override replaces the note in place. */
	@Test
	public void nameClashRenamesThenOverrides() throws Exception
	{
		// A note folder named Trip already exists before open, so downloading Trip clashes with
		// it.
		File mine = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".raltalio/Trip");
		mine.mkdirs();
		Files.write(new File(mine, "1-text.txt").toPath(), "mine".getBytes());
		open();
		download(0);
		Dialog clash = Host.dialog();
		assertEquals("Trip", ((EditText) clash.findViewById(R.id.filename)).getText().toString());
		// Rename stays disabled while the name is still the clashing "Trip".
		assertFalse(clash.findViewById(R.id.rename).isEnabled());
		((EditText) clash.findViewById(R.id.filename)).setText("Trip2");
		Host.click(clash, R.id.rename);
		// The renamed note's thumbnail takes the new name, while the text item keeps its own name.
		assertEquals("[1-text.txt, Trip2.png]", note("Trip2"));
		download(0);
		// A second download of the same row clashes again; choosing override writes the shared
		// content into the existing folder.
		Host.click(Host.dialog(), R.id.overrite);
		assertEquals("shared 1-text.txt", new String(Files.readAllBytes(new File(mine, "1-text.txt").toPath())));
		assertFalse(new File(CommonUtilities.staticFilePath + "Trip").exists());
	}

	/** Plan's file is missing on the server: the download says so and leaves Plan out of the note lists. */
	@Test
	public void failedDownloadAddsNoNote() throws Exception
	{
		open();
		// Row 1 is Plan, whose file is absent on the server.
		assertEquals("Can't download note. please try again.", download(1));
		assertFalse(MyCustomAdapterNotification.containsFileName(CommonUtilities.arrFiles, "Plan"));
		assertFalse(MyCustomAdapterNotification.containsFileName(CommonUtilities.arrSearchFiles, "Plan"));
	}

	/** The same dialog loaded with no notifications, then again with one, shows its list. */
	@Test
	public void reloadAfterEmptyListShowsRows() throws Exception
	{
		dash = Host.start(true);
		// Built directly so that showDialog can be called twice on the same instance.
		NotificationDialog d = new NotificationDialog();
		d.createDialog(dash, dash);
		d.showDialog();
		Host.settle();
		// Written after the first load returned no rows, so the second load must bring the list
		// back.
		Host.write("notifications/1.properties", "userid=1\nTitle=Bob shared Trip\nFromuserID=2\nFileName=Trip.zip\nFileID=10\n");
		d.showDialog();
		Host.settle();
		rows = Host.dialog().findViewById(R.id.notificationlist);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(View.VISIBLE, rows.getVisibility());
	}
}
