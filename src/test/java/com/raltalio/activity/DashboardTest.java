/*
 * Runs Dashboard under Robolectric against real note folders in the app's files directory and
 * checks what a user sees: the grid, search, the calendar, deleting, opening notes, importing
 * presentations, help and exit, Bluetooth receiving and the notification badge. setUp mounts
 * storage and makes AsyncTasks run at once on the calling thread. Helpers create notes with a
 * chosen modification time, start the activity and read the grid's visible cells. Work on other
 * threads, such as image loading, is waited for with until.
 */
package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalio.adapter.CalendarAdapter;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.DatabaseHandler;
import com.raltalio.ppt.PptRoundTripTest;
import com.raltalio.ppt.pptfromdir;
import com.raltalio.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Dashboard as a user runs it, from its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest
{
	private Application app;
	private File notes;

	/** The device calendar with one event, on the 20th of this month. */
	public static class Events extends ContentProvider
	{
		public boolean onCreate() { return true; }
		/**
		 * Fills the requested columns in the order asked, so readCalendarEvent's index 0 gets
		 * "Party" and indexes 2 and 3 get the noon time.
		 */
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o)
		{
			MatrixCursor c = new MatrixCursor(cols);
			long t = day(20, 12);
			c.addRow(new Object[] { "Party", "", t, t });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runnable::run makes each AsyncTask's background work run at once on the caller, so a
		// finished load needs only looper time.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		notes = new File(app.getFilesDir(), ".raltalio");
		// isnoti is static and can keep a value from an earlier test. The badge test sets it.
		CommonUtilities.isnoti = false;
	}

	/** A time on the given day of this month. */
	static long day(int d, int hour)
	{
		Calendar c = Calendar.getInstance();
		// set leaves the current milliseconds in place, so day(20, 12) is this month's 20th at
		// 12:00:00 plus those milliseconds.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), d, hour, 0, 0);
		return c.getTimeInMillis();
	}

	private File note(String name, long time) throws Exception
	{
		File dir = PptRoundTripTest.note(name);
		// The grid sorts notes by the folder's modification time and shows it as their date and
		// time.
		dir.setLastModified(time);
		return dir;
	}

	private Dashboard start(Intent i)
	{
		Dashboard d = Robolectric.buildActivity(Dashboard.class, i).setup().get();
		idle();
		return d;
	}

	private static void idle()
	{
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Runs the main looper in real time until ok holds, for at most the given seconds. */
	private static boolean until(int seconds, BooleanSupplier ok) throws InterruptedException
	{
		// Runs seconds * 20 rounds of 50 ms real sleep and 50 ms looper time. The real sleep lets
		// other threads finish their work.
		for (int i = 0; i < seconds * 20 && !ok.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		return ok.getAsBoolean();
	}

	/** The names the grid shows, in order. */
	private static List<String> grid(Dashboard d)
	{
		GridView g = d.findViewById(R.id.gridView1);
		List<String> names = new ArrayList<String>();
		// Only laid-out cells count, so each test keeps its notes few enough to fit.
		for (int i = 0; i < g.getChildCount(); i++)
		{
			names.add(((TextView) g.getChildAt(i).findViewById(R.id.filename)).getText().toString());
		}
		return names;
	}

	private static View cell(Dashboard d, int i, int id)
	{
		return ((GridView) d.findViewById(R.id.gridView1)).getChildAt(i).findViewById(id);
	}

	private static String message()
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_texts)).getText().toString();
	}

	@Test
	public void gridShowsEveryNoteNewestFirstWithThumbnailDateAndTime() throws Exception
	{
		// Month 2 is March, so the cell shows 05-03-2014 and, with a leading space, 09:07:03.
		note("Old", new GregorianCalendar(2014, 2, 5, 9, 7, 3).getTimeInMillis());
		note("New", System.currentTimeMillis());
		// A plain file directly in the notes folder is not a note, and the dashboard removes it.
		File loose = new File(notes, "loose.txt");
		loose.createNewFile();

		Dashboard d = start(new Intent());

		assertEquals("[New, Old]", grid(d).toString());
		assertEquals("05-03-2014", ((TextView) cell(d, 1, R.id.datefile)).getText().toString());
		assertEquals(" 09:07:03", ((TextView) cell(d, 1, R.id.timefile)).getText().toString());
		ImageView thumb = (ImageView) cell(d, 1, R.id.thumbimage);
		// Picasso swaps the placeholder for the note's red thumbnail.
		assertTrue(until(5, () -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED));
		assertFalse(loose.exists());
	}

	@Test
	public void searchByNameAndDateThenCloseBringsAllBack() throws Exception
	{
		note("Shopping", new GregorianCalendar(2014, 2, 5, 9, 7, 3).getTimeInMillis());
		note("Work", System.currentTimeMillis());
		Dashboard d = start(new Intent());
		d.findViewById(R.id.serch).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.serchheader).getVisibility());
		EditText text = d.findViewById(R.id.serchedit);

		// Matching ignores case, so SHOP finds Shopping.
		text.setText("SHOP");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals("[Shopping]", grid(d).toString());

		// A dd-MM-yyyy date matches notes modified on that day.
		text.setText("05-03-2014");
		d.findViewById(R.id.serchicon).performClick();
		idle();
		assertEquals("[Shopping]", grid(d).toString());

		text.setText("nothing");
		d.findViewById(R.id.serchicon).performClick();
		assertEquals("No notes were found on your device for entered name.", message());
		assertFalse(d.findViewById(R.id.edit).isEnabled());

		// The first close restores the full list, newest first; the second hides the search bar.
		d.findViewById(R.id.serchclose).performClick();
		idle();
		assertEquals("[Work, Shopping]", grid(d).toString());
		d.findViewById(R.id.serchclose).performClick();
		assertEquals(View.GONE, d.findViewById(R.id.serchheader).getVisibility());
	}

	@Test
	public void calendarDayListsItsNotesArrowsTurnMonthsEventDaysMarked() throws Exception
	{
		// Registered under the calendar authority, so readCalendarEvent's query reaches Events.
		Robolectric.buildContentProvider(Events.class).create("com.android.calendar");
		note("First", day(1, 12));
		note("Older", new GregorianCalendar(2014, 2, 5).getTimeInMillis());
		Dashboard d = start(new Intent());
		d.findViewById(R.id.serch).performClick();
		d.findViewById(R.id.calender).performClick();
		idle();
		Dialog cal = ShadowDialog.getLatestDialog();
		TextView title = cal.findViewById(R.id.title);
		String thisMonth = DateFormat.format("MMMM yyyy", day(1, 12)).toString();
		assertEquals(thisMonth, title.getText().toString());
		GridView days = cal.findViewById(R.id.gridview);
		// dayString holds the grid's days as dd-MM-yyyy, so this index is the cell of the 20th.
		int event = CalendarAdapter.dayString.indexOf(DateFormat.format("dd-MM-yyyy", day(20, 12)).toString());
		assertEquals(View.VISIBLE, days.getChildAt(event).findViewById(R.id.date_icon).getVisibility());
		// The 19th has no event, so it has no mark.
		assertEquals(View.INVISIBLE, days.getChildAt(event - 1).findViewById(R.id.date_icon).getVisibility());

		// A round trip through next and previous ends back on this month.
		cal.findViewById(R.id.next).performClick();
		assertFalse(thisMonth.equals(title.getText().toString()));
		cal.findViewById(R.id.previous).performClick();
		idle();
		assertEquals(thisMonth, title.getText().toString());

		// The 1st is in the first row: a day of this month, so the calendar stays on it.
		int first = CalendarAdapter.dayString.indexOf(DateFormat.format("dd-MM-yyyy", day(1, 12)).toString());
		days.performItemClick(days.getChildAt(first), first, first);
		idle();
		// Only First, modified on the 1st, is listed. Older, from 2014, is not, and choosing the
		// day also closes the dialog.
		assertEquals("[First]", grid(d).toString());
		assertEquals(thisMonth, title.getText().toString());
		assertFalse(cal.isShowing());

		// From the 31st the arrows turn to the shorter February, not past it.
		d.month.set(2015, Calendar.JANUARY, 31);
		cal.findViewById(R.id.next).performClick();
		// Adding a month to 31 January clamps to February rather than spilling into March, and
		// going back from 31 March does the same.
		assertEquals("February 2015", title.getText().toString());
		d.month.set(2015, Calendar.MARCH, 31);
		cal.findViewById(R.id.previous).performClick();
		assertEquals("February 2015", title.getText().toString());
	}

	@Test
	public void editModeDeleteRemovesFolderRecordsItAndDisablesHeader() throws Exception
	{
		File dir = note("Gone", System.currentTimeMillis());
		Dashboard d = start(new Intent());
		d.findViewById(R.id.edit).performClick();
		idle();
		// These two cell clicks in edit mode lead to the delete confirmation.
		cell(d, 0, R.id.imageView4).performClick();
		cell(d, 0, R.id.imageView3).performClick();
		assertEquals("Are you sure you want to delete selected note?", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

		// Deletion is handed to fileDeleteService with the note name. onHandleIntent is called
		// directly so the deletion completes before the checks.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("Gone", service.getStringExtra("fileName"));
		Robolectric.buildIntentService(fileDeleteService.class, service).get().onHandleIntent(service);
		assertFalse(dir.exists());
		assertEquals("Gone", new DatabaseHandler(app).getAllFileDeletes().get(0).getName());
		// With no notes left, edit and search are disabled.
		assertFalse(d.findViewById(R.id.edit).isEnabled());
		assertFalse(d.findViewById(R.id.serch).isEnabled());
	}

	@Test
	public void openNoteAndNewNoteStartAddNote() throws Exception
	{
		note("Mine", System.currentTimeMillis());
		Dashboard d = start(new Intent());
		((GridView) d.findViewById(R.id.gridView1)).getChildAt(0).performClick();
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(AddNote.class.getName(), open.getComponent().getClassName());
		assertEquals("Mine", open.getStringExtra("filename"));
		// Opening a note, or starting a new one, finishes the dashboard.
		assertTrue(d.isFinishing());

		d = start(new Intent());
		d.findViewById(R.id.addnew).performClick();
		Intent add = shadowOf(d).getNextStartedActivity();
		assertEquals(AddNote.class.getName(), add.getComponent().getClassName());
		assertNull(add.getStringExtra("filename"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void openWithPptxBecomesNoteAndDataDirFileIsRefused() throws Exception
	{
		File dir = PptRoundTripTest.note("Trip");
		File pptx = new File(Files.createTempDirectory("in").toFile(), "Trip.pptx");
		// The .pptx is made in a temp folder outside the app, and then the note is deleted, so the
		// import has to recreate it.
		new File(pptfromdir.makepptfromdir("Trip", app)).renameTo(pptx);
		CommonUtilities.deleteDirectory(dir);

		Dashboard d = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(pptx)));
		assertEquals("[Trip]", grid(d).toString());
		assertEquals(4, dir.list().length);

		File inside = new File(app.getFilesDir(), "Temp/Inside.pptx");
		inside.getParentFile().mkdirs();
		Files.copy(pptx.toPath(), inside.toPath());
		// A .pptx inside the app's own files directory is refused and makes no note.
		start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(inside)));
		assertFalse(new File(notes, "Inside").exists());
	}

	@Test
	public void helpOpensPageForScreenAndExitClearsTempAndGoesHome() throws Exception
	{
		Dashboard d = start(new Intent());
		d.findViewById(R.id.bottom_layout).performClick();
		assertEquals("http://www.help-site.example/help/android/xhdpi/index.html",
				shadowOf(d).getNextStartedActivity().getDataString());

		File temp = new File(app.getFilesDir(), "Temp/1-text.txt");
		temp.getParentFile().mkdirs();
		temp.createNewFile();
		// Back asks first. Confirming deletes the Temp folder and its contents, goes to the home
		// screen and finishes.
		d.onBackPressed();
		assertEquals("Are you sure want to exit?", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		assertFalse(temp.getParentFile().exists());
		assertTrue(shadowOf(d).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(d.isFinishing());
	}

	@Test
	public void bluetoothReceivedPptxIsInGridWhenDialogCloses() throws Exception
	{
		File dir = PptRoundTripTest.note("Beam");
		File pptx = new File(pptfromdir.makepptfromdir("Beam", app));
		CommonUtilities.deleteDirectory(dir);
		// The device has received nothing over Bluetooth yet: no folder.
		File bt = new File(Files.createTempDirectory("sd").toFile(), "bluetooth");
		CommonUtilities.bluetoothfolder = bt.getPath();
		Dashboard d = start(new Intent());

		d.findViewById(R.id.img_BlueTooth).performClick();
		IntentForResult ask = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.intent.getAction());
		assertEquals(300, ask.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
		// Android reports an accepted discoverable request with the duration as the result code,
		// so 300 means the user agreed.
		shadowOf(d).receiveResult(ask.intent, 300, null);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Bluetooth_Service.class.getName(), service.getComponent().getClassName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// The service is started by hand. The folder and the file appear only after it is running,
		// as when a first file arrives.
		ServiceController<Bluetooth_Service> running = Robolectric.buildService(Bluetooth_Service.class, service).create().startCommand(0, 1);
		bt.mkdir();
		pptx.renameTo(new File(bt, "Beam.pptx"));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Closing the dialog imports what arrived and stops the service.
		dialog.findViewById(R.id.btn_disconnect).performClick();
		idle();
		assertEquals("[Beam]", grid(d).toString());
		assertEquals(Bluetooth_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		running.destroy();
	}

	@Test
	public void badgeBlinksWithStoredCountAfterNewNoteAndBack() throws Exception
	{
		// The badge count comes from this stored string.
		app.getSharedPreferences("UserDetail", Context.MODE_PRIVATE).edit().putString("NotificationCount", "3").commit();
		start(new Intent()).findViewById(R.id.addnew).performClick();
		// Back from the new note: Dashboard again, in the same process.
		Dashboard d = start(new Intent());
		View badge = d.findViewById(R.id.notification_layout);
		int red = R.drawable.icon_header_notification_red;
		CommonUtilities.isnoti = true;

		// until waits in real time because the badge changes on a timer.
		assertTrue(until(5, () -> shadowOf(badge.getBackground()).getCreatedFromResId() == red));
		assertEquals("3", ((TextView) d.findViewById(R.id.notification)).getText().toString());
		// Ten ticks of a second later the badge is back to normal.
		assertTrue(until(12, () -> !CommonUtilities.isnoti));
		assertEquals(R.drawable.icon_header_notification, shadowOf(badge.getBackground()).getCreatedFromResId());
	}
}
