/*
 * Checks the Dropbox dialog opened from Dashboard's setting button against a temporary folder
 * named by the dropbox.folder system property. setUp resets the static sign-in, API and selection
 * state, because these fields outlive each activity. Tests sign in through AuthActivity and then
 * run export, import and sync. Their background work is waited on by settle, which idles the
 * looper until no progress dialog is showing. Notes are made with PptRoundTripTest.note, and pptx
 * files in the folder with pptfromdir.
 */
package com.raltalio.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.android.AuthActivity;
import com.raltalio.activity.Dashboard;
import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.DatabaseHandler;
import com.raltalio.globalClass.FileDelete;
import com.raltalio.ppt.PptRoundTripTest;
import com.raltalio.ppt.pptfromdir;
import com.raltalio.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** The Dropbox dialog from Dashboard's Dropbox button, against the stand-in's folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DropBoxTest
{
	private File box;
	private ActivityController<Dashboard> dash;

	@Before
	public void setUp() throws Exception
	{
		box = Files.createTempDirectory("box").toFile();
		System.setProperty("dropbox.folder", box.getPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing mDBApi and droupboxsignin makes each test start signed out, whatever an earlier
		// test left.
		DropBoxDialog.mDBApi = null;
		CommonUtilities.droupboxsignin = false;
		MyCustomAdapter_dropbox.arrAllChecked.clear();
		ExportDialog.isSelectAll = ImportDialog.isSelectAll = false;
	}

	/** Runs the main looper until no progress dialog is showing. */
	private static void settle() throws Exception
	{
		// The loop gives up after 400 rounds, each idling 100 ms of looper time and sleeping 25 ms
		// of real time so that background threads can progress.
		for (int i = 0; i < 400; i++)
		{
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			boolean busy = false;
			for (Dialog d : ShadowDialog.getShownDialogs())
				busy |= d instanceof ProgressDialog && d.isShowing();
			if (!busy)
				return;
			Thread.sleep(25);
		}
		fail("tasks still running");
	}

	/**
	 * Dashboard is built only once per test, so its preferences and dialogs carry over between
	 * calls. A test that sets dash to null gets a fresh Dashboard.
	 */
	private Dialog open() throws Exception
	{
		if (dash == null)
			dash = Robolectric.buildActivity(Dashboard.class).setup();
		settle();
		dash.get().findViewById(R.id.setting).performClick();
		settle();
		return ShadowDialog.getLatestDialog();
	}

	/** The latest shown dialog that holds view id. */
	private static Dialog with(int id)
	{
		// The loop keeps overwriting found, so the last shown dialog with the id wins, and null is
		// returned if none has it.
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(id) != null)
				found = d;
		return found;
	}

	private static String text(Dialog d, int id)
	{
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private Dialog signIn() throws Exception
	{
		Dialog d = open();
		d.findViewById(R.id.signin).performClick();
		// Signing in starts AuthActivity through the application. Building it from that intent
		// completes the sign-in, but the name appears only after Dashboard is paused and resumed.
		Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Robolectric.buildActivity(AuthActivity.class, auth).setup();
		assertEquals("", text(d, R.id.txt_username));
		dash.pause().resume();
		return d;
	}

	/**
	 * The account is read back from the folder with the system user name, 2.00 GB total and 0.00
	 * MB used. A rebuilt Dashboard with mDBApi cleared is still signed in from its saved key.
	 * Pressing signin again signs out, clears dropbox_key and disables import, and import stays
	 * disabled after reopening.
	 */
	@Test
	public void signInShowsAccountAndIsKeptUntilSignOut() throws Exception
	{
		Dialog d = signIn();
		assertEquals(System.getProperty("user.name"), text(d, R.id.txt_username));
		assertEquals("2.00 GB", text(d, R.id.txt_total_space));
		assertEquals("0.00 MB", text(d, R.id.txt_used_space));
		assertTrue(d.findViewById(R.id.syncnow).isEnabled());
		d.dismiss();

		DropBoxDialog.mDBApi = null;
		dash = null;
		d = open();
		assertTrue(d.isShowing());
		assertEquals(System.getProperty("user.name"), text(d, R.id.txt_username));
		assertTrue(d.findViewById(R.id.btn_export_dropbox).isEnabled());

		d.findViewById(R.id.signin).performClick();
		assertEquals("", text(d, R.id.txt_username));
		assertEquals("", dash.get().getSharedPreferences("UserDetail", Context.MODE_PRIVATE).getString("dropbox_key", ""));
		assertFalse(d.findViewById(R.id.btn_import_dropbox).isEnabled());
		dash.pause().resume();
		d.dismiss();
		d = open();
		assertFalse(d.findViewById(R.id.btn_import_dropbox).isEnabled());
	}

	/** The row of list that shows name, after checking that its size is shown. */
	private static View row(ListView list, String name)
	{
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.txt_texts)).getText().toString().equals(name))
			{
				assertTrue(((TextView) row.findViewById(R.id.textView2)).getText().toString().matches("[0-9.]+ KB"));
				return row;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Old.pptx in the notes folder is not listed, so only Trip and Work appear. Export with
	 * nothing checked only warns. Select all and then tapping Work leaves just Trip checked, so
	 * only Trip.pptx reaches the folder.
	 */
	@Test
	public void exportUploadsSelectedNotes() throws Exception
	{
		PptRoundTripTest.note("Trip");
		File notes = PptRoundTripTest.note("Work").getParentFile();
		Dialog d = signIn();
		// A download not yet made a note is no note, and the notes are still listed.
		Files.write(new File(notes, "Old.pptx").toPath(), "x".getBytes());
		d.findViewById(R.id.btn_export_dropbox).performClick();
		Dialog ex = ShadowDialog.getLatestDialog();
		ListView list = ex.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		ex.findViewById(R.id.btn_export).performClick();
		assertEquals("Please select atleast one note to perform export functionality.", text(ShadowDialog.getLatestDialog(), R.id.txt_texts));

		ex.findViewById(R.id.cb_selectall).performClick();
		row(list, "Work").performClick();
		ex.findViewById(R.id.btn_export).performClick();
		Dialog warn = ShadowDialog.getLatestDialog();
		assertTrue(text(warn, R.id.txt_texts).endsWith("Are you sure you want to export selected notes?"));
		warn.findViewById(R.id.ok).performClick();
		settle();
		assertEquals("[Trip.pptx]", list(box));
	}

	/** Puts note name into the Dropbox folder as name.pptx, and removes it from the device. */
	private File remote(String name) throws Exception
	{
		// The note is exported to a pptx, moved into the folder and deleted locally, so only the
		// remote copy remains.
		File dir = PptRoundTripTest.note(name);
		File pptx = new File(box, name + ".pptx");
		Files.move(new File(pptfromdir.makepptfromdir(name, RuntimeEnvironment.getApplication())).toPath(), pptx.toPath());
		CommonUtilities.deleteDirectory(dir);
		return pptx;
	}

	/**
	 * readme.txt is not offered, so the list shows the two pptx files. Only Work is tapped, and it
	 * comes back as a note with its text, drawing and cover image. Closing the dialog then starts
	 * Dashboard again, and its grid shows that one note.
	 */
	@Test
	public void importMakesSelectedFilesNotes() throws Exception
	{
		remote("Trip");
		remote("Work");
		Files.write(new File(box, "readme.txt").toPath(), "x".getBytes());
		Dialog d = signIn();
		// Import ignores a click within 3 s of the last one, and this clock starts near 0.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		d.findViewById(R.id.btn_import_dropbox).performClick();
		settle();
		Dialog im = with(R.id.btn_import);
		ListView list = im.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		row(list, "Trip.pptx");
		row(list, "Work.pptx").performClick();
		im.findViewById(R.id.btn_import).performClick();
		Dialog warn = ShadowDialog.getLatestDialog();
		assertTrue(text(warn, R.id.txt_texts).endsWith("Are you sure you want to import selected notes?"));
		warn.findViewById(R.id.ok).performClick();
		settle();

		// Closing the Dropbox dialog after an import opens Dashboard anew.
		d.findViewById(R.id.btn_cancel).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		dash = Robolectric.buildActivity(Dashboard.class, next).setup();
		settle();
		GridView grid = dash.get().findViewById(R.id.gridView1);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Work", CommonUtilities.arrFiles.get(0).fileName);
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Work.png]", list(new File(CommonUtilities.staticFilePath, ".raltalio/Work")));
	}

	/**
	 * The file is deleted after the list was built but before the confirmation, so Trip's download
	 * fails. The local Trip note keeps its text, and Work is still imported.
	 */
	@Test
	public void importThatFailsKeepsTheNote() throws Exception
	{
		remote("Trip");
		remote("Work");
		File trip = new File(PptRoundTripTest.note("Trip"), "1-text.txt");
		Dialog d = signIn();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		d.findViewById(R.id.btn_import_dropbox).performClick();
		settle();
		Dialog im = with(R.id.btn_import);
		im.findViewById(R.id.cb_selectall).performClick();
		im.findViewById(R.id.btn_import).performClick();
		// Trip.pptx goes from the Dropbox after it was listed, so its download fails.
		new File(box, "Trip.pptx").delete();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		settle();
		assertEquals("Milk & eggs\n<soon>", read(trip));
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Work.png]", list(new File(trip.getParentFile().getParentFile(), "Work")));
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()));
	}

	private static String list(File dir)
	{
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	/**
	 * Checks the first row, the only one each deletion list is expected to hold here.
	 */
	private static ListView check(Dialog del)
	{
		ListView list = del.findViewById(R.id.deletefilelist);
		list.setItemChecked(0, true);
		return list;
	}

	/**
	 * Each note sits in a different case. Aloc is newer on the device and is uploaded, which moves
	 * the remote time past a day ago. Brem is newer in the folder and is downloaded, with the
	 * remote bytes unchanged. Cnew exists only remotely and is downloaded. Dgone is recorded as
	 * deleted locally and is offered for deletion from Dropbox. Eold was listed in the last
	 * Syncdata and is now gone from Dropbox, so it is offered for deletion from the device. Both
	 * offers are accepted.
	 */
	@Test
	public void syncUploadsNewerDownloadsNewerAndOffersDeletions() throws Exception
	{
		long now = System.currentTimeMillis(), dayAgo = now - 86400000;
		remote("Cnew");
		remote("Dgone");
		remote("Brem").setLastModified(now);
		byte[] remoteB = Files.readAllBytes(new File(box, "Brem.pptx").toPath());
		File b = PptRoundTripTest.note("Brem");
		b.setLastModified(dayAgo);
		remote("Aloc").setLastModified(dayAgo);
		File a = PptRoundTripTest.note("Aloc");
		a.setLastModified(now);
		PptRoundTripTest.note("Eold");
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addFileDelete(new FileDelete("Dgone", "01-01-2024/ 10:00:00"));
		RuntimeEnvironment.getApplication().getSharedPreferences("UserDetail", Context.MODE_PRIVATE).edit().putString("Syncdata", "Eold.pptx-").commit();

		Dialog d = signIn();
		d.findViewById(R.id.syncnow).performClick();
		Dialog del = with(R.id.deletefilelist);
		assertEquals("Select note which you want to delete from dropbox.", text(del, R.id.txt_texts));
		assertEquals("Dgone.pptx", check(del).getItemAtPosition(0));
		del.findViewById(R.id.save).performClick();
		del = with(R.id.deletefilelist);
		assertEquals("Select note which you want to delete from this device.", text(del, R.id.txt_texts));
		assertEquals("Eold.pptx", check(del).getItemAtPosition(0));
		del.findViewById(R.id.save).performClick();
		settle();

		assertEquals("[Aloc.pptx, Brem.pptx, Cnew.pptx]", list(box));
		assertEquals("[Aloc, Brem, Cnew]", list(a.getParentFile()));
		assertTrue(new File(box, "Aloc.pptx").lastModified() > dayAgo + 60000);
		assertArrayEquals(remoteB, Files.readAllBytes(new File(box, "Brem.pptx").toPath()));
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Brem.png]", list(b));
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Cnew.png]", list(new File(b.getParentFile(), "Cnew")));
		assertTrue(text(d, R.id.txtsyncMsg).startsWith("Last Sync Time: "));
	}

	/** On a German device too: the Dropbox gives its dates in English. */
	@Test
	@Config(qualifiers = "de")
	public void syncFillsAnEmptySideAndForgetsEarlierSyncs() throws Exception
	{
		File a = PptRoundTripTest.note("Aloc"), up = new File(box, "Aloc.pptx");
		Dialog d = signIn();
		d.findViewById(R.id.syncnow).performClick();
		settle();
		assertTrue(up.exists());

		CommonUtilities.deleteDirectory(a);
		d.findViewById(R.id.syncnow).performClick();
		settle();
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Aloc.png]", list(a));

		// The note changes here after that sync: the next one uploads it and downloads nothing.
		Files.write(new File(a, "0-text.txt").toPath(), "edited".getBytes());
		up.setLastModified(System.currentTimeMillis() - 86400000);
		d.findViewById(R.id.syncnow).performClick();
		settle();
		assertEquals("edited", read(new File(a, "0-text.txt")));
		assertTrue(up.lastModified() > System.currentTimeMillis() - 60000);
	}

	@Test
	public void syncWhoseListingFailsEndsWithoutACrash() throws Exception
	{
		PptRoundTripTest.note("Aloc");
		Dialog d = signIn();
		// A Dropbox folder under a plain file cannot be listed.
		String unlisted = new File(Files.createTempFile("box", "").toFile(), "box").getPath();
		System.setProperty("dropbox.folder", unlisted);
		d.findViewById(R.id.syncnow).performClick();
		assertEquals("Dropbox is currently unavailable.", ShadowToast.getTextOfLatestToast());

		// Here only the listing after the upload fails.
		System.setProperty("dropbox.folder", box.getPath());
		ShadowPausedAsyncTask.overrideExecutor(new Executor()
		{
			public void execute(Runnable r)
			{
				r.run();
			}
		});
		d.findViewById(R.id.syncnow).performClick();
		System.setProperty("dropbox.folder", unlisted);
		settle();
		assertTrue(new File(box, "Aloc.pptx").exists());
		assertTrue(text(d, R.id.txtsyncMsg).startsWith("Last Sync Time: "));
	}

	@Test
	public void offlineEachButtonSaysNoConnection() throws Exception
	{
		Dialog d = signIn();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		for (View v : new View[] { d.findViewById(R.id.signin), d.findViewById(R.id.syncnow), d.findViewById(R.id.btn_import_dropbox),
				d.findViewById(R.id.btn_export_dropbox), dash.get().findViewById(R.id.setting) })
		{
			v.performClick();
			Dialog m = ShadowDialog.getLatestDialog();
			assertTrue(m.isShowing());
			assertEquals("No Internet Connection", text(m, R.id.textViewtitle));
			assertEquals("Dropbox is currently unavailable.Please check your internet connection.", text(m, R.id.txt_texts));
			m.dismiss();
		}
		assertNotNull(DropBoxDialog.mDBApi);
	}
}
