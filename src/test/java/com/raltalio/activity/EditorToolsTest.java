/*
 * Drives AddNote's editor tools the way a user would, by tapping buttons and dialogs under
 * Robolectric with native graphics, and checks what lands in the note's views, in the static
 * CommonUtilities state and in files under the app's files folder. setUp builds a fresh AddNote
 * after resetting the static fields it reads, because those fields keep their values across
 * activity builds. Child screens such as GraphActivity, DrawingActivity and map are built from the
 * intent the previous screen started. A new AddNote is then built from the intent that screen
 * started, and the assertions read the note views the rebuilt editor restored. Most taps are
 * followed by idling the main looper, so posted work and dialogs have settled before anything is
 * read.
 */
package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalio.adapter.ColorPickerAdapter;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.stubserver.WebService;
import com.raltalio.sharing.facebookshare;
import com.raltalio.www.R;
import com.raltalio.www.SignInActivity;
import com.raltalio.www.customClass.NoteView;

import org.achartengine.GraphicalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The editor's tools as a user reaches them from AddNote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest
{
	/**
	 * Kept so the map test can pause and resume the editor around the map screen.
	 */
	private ActivityController<AddNote> controller;
	private AddNote note;

	/**
	 * The static fields set here are read by AddNote when it is built, so they must be set before
	 * setup(). Running AsyncTasks directly on the calling thread makes their effects visible as
	 * soon as the triggering click returns.
	 */
	@Before
	public void setUp()
	{
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		CommonUtilities.templateName = "a";
		CommonUtilities.fonttype = "default";
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AddNote.returning = false;
		controller = Robolectric.buildActivity(AddNote.class).setup();
		note = controller.get();
	}

	/**
	 * AddNote.body is static, so this reads whichever AddNote instance was built last.
	 */
	private EditText text(int i)
	{
		return (EditText) AddNote.body.getChildAt(i);
	}

	/**
	 * Idling first lets a dialog whose show() was posted to the looper appear before the latest
	 * one is fetched.
	 */
	private static Dialog dialog()
	{
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog d, int id)
	{
		d.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the drawable resource id the view's background was inflated from, so a theme can be
	 * compared by resource rather than by pixels.
	 */
	private static int background(View v)
	{
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * A theme is kept only through the done button. Picking another theme and then leaving by the
	 * cancel button, or by cancelling the dialog, leaves theme g. Because templateName is static,
	 * a newly built AddNote also starts in g, with white text.
	 */
	@Test
	public void themeIsTheBackgroundWithWhiteTextOnDarkAndCancelKeepsIt()
	{
		note.findViewById(R.id.btn_theme).performClick();
		Dialog theme = dialog();
		click(theme, R.id.btnTheme_g);
		click(theme, R.id.btn_temp_done);
		assertEquals(R.drawable.background_g, background(AddNote.sc));
		note.findViewById(R.id.btn_text).performClick();
		assertEquals(Color.WHITE, text(0).getCurrentTextColor());

		note.findViewById(R.id.btn_theme).performClick();
		theme = dialog();
		click(theme, R.id.btnTheme_c);
		click(theme, R.id.btn_temp_cancle);
		note.findViewById(R.id.btn_theme).performClick();
		theme = dialog();
		click(theme, R.id.btnTheme_b);
		theme.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("g", CommonUtilities.templateName);
		assertEquals(R.drawable.background_g, background(AddNote.sc));
		assertEquals(Color.WHITE, text(0).getCurrentTextColor());
		// The rebuilt editor replaces the field, so text(0) and AddNote.sc now refer to this
		// instance.
		note = Robolectric.buildActivity(AddNote.class).setup().get();
		tap(note, R.id.btn_text);
		assertEquals(R.drawable.background_g, background(AddNote.sc));
		assertEquals(Color.WHITE, text(0).getCurrentTextColor());
	}

	@Test
	public void textTakesThePaletteOrFreeColourAndTheChosenFont()
	{
		note.findViewById(R.id.btn_text).performClick();
		// pick returns the palette's colour at index 1, so the new text box must take exactly that
		// colour.
		assertEquals(pick(note, R.id.btn_color, 1), text(0).getCurrentTextColor());

		note.findViewById(R.id.btn_color).performClick();
		Dialog picker = dialog();
		click(picker, R.id.ad_color);
		View spectrum = picker.findViewById(R.id.colorPicker);
		// The touch is at x 0 and half the spectrum's height, and the assertion below expects that
		// point to give pure red.
		spectrum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, spectrum.getHeight() / 2f, 0));
		click(picker, R.id.btn_done2);
		assertEquals(Color.RED, text(0).getCurrentTextColor());

		note.findViewById(R.id.btn_font).performClick();
		// Row 2 of the font list is expected to set fonttype to Serif. When the list is opened
		// again, that same row is shown with a gray background as the current choice.
		fonts().performItemClick(null, 2, 0);
		assertEquals("Serif", CommonUtilities.fonttype);
		assertNotEquals(Typeface.DEFAULT, text(0).getTypeface());
		note.findViewById(R.id.btn_font).performClick();
		ListView fonts = fonts();
		assertEquals(Color.GRAY, ((ColorDrawable) fonts.getAdapter().getView(2, null, fonts).getBackground()).getColor());
	}

	/**
	 * The font dialog puts its ListView as the first child of its content frame.
	 */
	private static ListView fonts()
	{
		return (ListView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	private GraphActivity graph()
	{
		// The intent comes from the editor's last started activity, so this must follow the tap
		// that opened the graph screen.
		GraphActivity g = Robolectric.buildActivity(GraphActivity.class, shadowOf(note).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return g;
	}

	private static EditText cell(GraphActivity g, int row, int id)
	{
		// Each row added to layout_addrow holds an items cell and two value cells (values and
		// values1).
		return ((ViewGroup) g.findViewById(R.id.layout_addrow)).getChildAt(row).findViewById(id);
	}

	private static void tap(Activity a, int id)
	{
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The rows are Jan 4 5, then an empty label with 7 1, then Mar with an empty value and 2. The
	 * empty label blocks the preview with an error. Once it is filled, the empty Y value only
	 * raises a warning, and after OK it is stored as 0, giving [4, 7, 0]. Reopening the graph from
	 * the note restores the cells. Changing the value to 3 and ending on single with bar replaces
	 * the same note item instead of adding a second one.
	 */
	@Test
	public void graphIsPreviewedSavedIntoTheNoteAndOpensAgainToChange()
	{
		tap(note, R.id.btn_graph);
		GraphActivity g = graph();
		tap(g, R.id.btn_multiple);
		String[] rows = { "Jan", "4", "5", "", "7", "1", "Mar", "", "2" };
		for (int i = 0; i < 3; i++)
		{
			tap(g, R.id.btn_add);
			cell(g, i, R.id.items).setText(rows[3 * i]);
			cell(g, i, R.id.values).setText(rows[3 * i + 1]);
			cell(g, i, R.id.values1).setText(rows[3 * i + 2]);
		}
		tap(g, R.id.btn_preview);
		assertEquals("Enter X value", cell(g, 1, R.id.items).getError().toString());
		cell(g, 1, R.id.items).setText("Feb");
		tap(g, R.id.btn_preview);
		Dialog warn = dialog();
		assertEquals("Some values of Y-Axis are empty. \n\n Do you want to proceeed?",
				((TextView) warn.findViewById(R.id.txt_texts)).getText().toString());
		click(warn, R.id.ok);
		tap(g, R.id.btn_line);
		tap(g, R.id.btn_pie);
		// After line and then pie, the chart drawn as the third child of layout_graph must be an
		// AChartEngine GraphicalView.
		assertEquals(GraphicalView.class, ((ViewGroup) g.findViewById(R.id.layout_graph)).getChildAt(2).getClass());
		tap(g, R.id.btn_done);

		note = Robolectric.buildActivity(AddNote.class, shadowOf(g).getNextStartedActivity()).setup().get();
		NoteView nv = CommonUtilities.arrallViews.get(0);
		assertEquals("graph", AddNote.body.getChildAt(0).getTag());
		assertEquals("[Jan, Feb, Mar] [4, 7, 0] [5, 1, 2] 3 2", nv.Xaxes_value + " " + nv.yaxes_value + " " + nv.zaxes_value + " " + nv.graphType + " " + nv.type_graph);
		// The saved chart image is expected as Temp/1-graph.png under the files folder, so it must
		// decode as a bitmap.
		assertNotNull(BitmapFactory.decodeFile(new File(CommonUtilities.staticFilePath, "Temp/1-graph.png").getPath()));

		AddNote.body.getChildAt(0).performClick();
		g = graph();
		assertEquals("Feb", cell(g, 1, R.id.items).getText().toString());
		assertEquals("2", cell(g, 2, R.id.values1).getText().toString());
		cell(g, 2, R.id.values).setText("3");
		tap(g, R.id.btn_single);
		tap(g, R.id.btn_done);
		tap(g, R.id.btn_line);
		tap(g, R.id.btn_pie);
		tap(g, R.id.btn_bar);
		tap(g, R.id.btn_done);
		note = Robolectric.buildActivity(AddNote.class, shadowOf(g).getNextStartedActivity()).setup().get();
		assertEquals(1, CommonUtilities.arrallViews.size());
		// nv is the NoteView read before editing, so these values show that the same object was
		// updated in place.
		assertEquals("[4, 7, 3] 1 1 1", nv.yaxes_value + " " + nv.graphType + " " + nv.type_graph + " " + nv.id);
		assertEquals("graph", AddNote.body.getChildAt(0).getTag());
	}

	/**
	 * Takes x,y pairs: the first pair is sent as ACTION_DOWN, the last as ACTION_UP and those
	 * between as ACTION_MOVE. A single pair, as in stroke(200, 150), sends only ACTION_DOWN,
	 * because the first-pair test is checked first.
	 */
	private static void stroke(float... xy)
	{
		for (int i = 0; i < xy.length; i += 2)
		{
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			DrawingActivity.drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
		ShadowLooper.idleMainLooper();
	}

	/** Picks palette colour i in the colour dialog just opened by the given button. */
	private static int pick(Activity a, int button, int i)
	{
		tap(a, button);
		Dialog picker = dialog();
		GridView grid = picker.findViewById(R.id.gridViewColors);
		grid.performItemClick(null, i, 0);
		click(picker, R.id.btn_done);
		// colorList is read after the dialog closes, so the returned value is the adapter's colour
		// at i, not what the view shows.
		return ColorPickerAdapter.colorList.get(i);
	}

	/**
	 * The PNG saved into the note is checked pixel by pixel. (40,20) lies on the red horizontal
	 * line. (80,20) is crossed by the eraser stroke and so shows the fill colour. (20,90) lies on
	 * the rectangle's left edge and is red, while (60,90) inside the rectangle and (60,140) below
	 * it show the fill. (120,90) is on the oval's edge, but the undo removed the oval, so it shows
	 * the fill too. (300,170) falls inside the text box placed at (200,150) and shows its
	 * background colour.
	 */
	@Test
	public void drawingToolsFillBrushEraserShapesTextAndUndoAreSavedIntoTheNote()
	{
		// The title set in the editor is expected to be carried to DrawingActivity and back again
		// after saving.
		AddNote.title.setText("Art");
		tap(note, R.id.btn_draw);
		DrawingActivity d = Robolectric.buildActivity(DrawingActivity.class, shadowOf(note).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Art", DrawingActivity.title.getText().toString());
		int fill = pick(d, R.id.btn_fill, 10);
		int red = pick(d, R.id.btn_color, 1);
		stroke(10, 20, 80, 20, 150, 20);
		tap(d, R.id.btn_eraser);
		stroke(80, 5, 80, 35);
		tap(d, R.id.btn_rect);
		stroke(20, 60, 100, 120);
		tap(d, R.id.btn_oval);
		stroke(120, 60, 200, 120);
		// The count of five drawn items is checked before the undo, so the undo is known to remove
		// one of them.
		assertEquals(5, DrawingActivity.arrView.size());
		tap(d, R.id.undo);

		tap(d, R.id.btn_text);
		stroke(200, 150);
		DrawingActivity.texts.setText("Hi");
		int ink = pick(d, R.id.btn_textcolor, 12), back = pick(d, R.id.btn_textback, 15), border = pick(d, R.id.btn_border, 7);
		assertEquals(ink, DrawingActivity.texts.getCurrentTextColor());
		assertEquals(back, ((ColorDrawable) DrawingActivity.texts.getBackground()).getColor());
		// The border colour is kept as the paint colour of the ShapeDrawable behind the text's
		// container, ln_back.
		assertEquals(border, ((ShapeDrawable) DrawingActivity.ln_back.getBackground()).getPaint().getColor());
		tap(d, R.id.btn_save);

		note = Robolectric.buildActivity(AddNote.class, shadowOf(d).getNextStartedActivity()).setup().get();
		assertEquals("Art", AddNote.title.getText().toString());
		assertEquals("drawing", AddNote.body.getChildAt(0).getTag());
		Bitmap png = BitmapFactory.decodeFile(CommonUtilities.arrallViews.get(0).filePath);
		int[] expected = { red, fill, fill, red, fill, fill, back };
		int[] at = { 40, 20, 80, 20, 60, 140, 20, 90, 60, 90, 120, 90, 300, 170 };
		for (int i = 0; i < expected.length; i++)
		{
			// Comparing hex strings makes a failure show the colours in a readable form.
			assertEquals("pixel " + i, Integer.toHexString(expected[i]), Integer.toHexString(png.getPixel(at[2 * i], at[2 * i + 1])));
		}
	}

	private map map()
	{
		// Pausing the editor mirrors the map screen coming to the front.
		controller.pause();
		map m = Robolectric.buildActivity(map.class, shadowOf(note).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return m;
	}

	private void finish(map m, int button)
	{
		tap(m, button);
		assertTrue(m.isFinishing());
		controller.resume();
	}

	/**
	 * The first visit uses the last known network location (48.5, 11.25). With that location
	 * cleared, holding a touch for one second at 40 px right of and 20 px above the centre of the
	 * map view moves the point, and OK stores it with a snapshot in the same item. Cancel leaves
	 * the item as it was. Saving the note as Trip and reopening it by filename brings back the
	 * same coordinates.
	 */
	@Test
	public void mapShowsTheDevicePlaceALongPressMovesItOkPutsItIntoTheNoteCancelNot()
	{
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(48.5);
		here.setLongitude(11.25);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		tap(note, R.id.btn_map);
		finish(map(), R.id.btn_map_ok);
		NoteView nv = CommonUtilities.arrallViews.get(0);
		assertEquals("map 48.5 11.25", AddNote.body.getChildAt(0).getTag() + " " + nv.latitute + " " + nv.longitude);

		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		AddNote.body.getChildAt(0).performClick();
		map m = map();
		View view = m.getFragmentManager().findFragmentById(R.id.map).getView();
		float x = view.getWidth() / 2f + 40, y = view.getHeight() / 2f - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the clock one second between down and up is what makes the touch count as a
		// long press.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		finish(m, R.id.btn_map_ok);
		// OK puts the pressed point and the map's snapshot into the same item.
		assertEquals(1, CommonUtilities.arrallViews.size());
		assertNotEquals("48.5", nv.latitute);
		assertEquals(m.str_Latitude + " " + m.str_Longitude, nv.latitute + " " + nv.longitude);
		assertNotNull(BitmapFactory.decodeFile(nv.filePath));

		AddNote.body.getChildAt(0).performClick();
		finish(map(), R.id.btn_map_cancel);
		assertEquals(m.str_Latitude, nv.latitute);
		assertEquals(1, AddNote.body.getChildCount());
		AddNote.title.setText("Trip");
		tap(note, R.id.btn_save);
		Robolectric.buildActivity(AddNote.class, new Intent().putExtra("filename", "Trip")).setup();
		assertEquals(nv.latitute + nv.longitude, CommonUtilities.arrallViews.get(0).latitute + CommonUtilities.arrallViews.get(0).longitude);
	}

	/**
	 * Reads the message line shared by this app's dialogs.
	 */
	private static String texts(Dialog d)
	{
		return ((TextView) d.findViewById(R.id.txt_texts)).getText().toString();
	}

	/**
	 * Share refuses an unsaved note. Once the note is saved and reopened by filename, share writes
	 * RaltaLioPPT/Trip.pptx. OK sends that file through SignInActivity, which finishes only after
	 * the posted send returns a result, or at once when its own OK is pressed without starting
	 * anything. Cancel in the share dialog goes to facebookshare with the file path as the url
	 * extra.
	 */
	@Test
	public void shareMakesThePptxForGooglePlusAndFacebook()
	{
		tap(note, R.id.btn_share);
		assertEquals("Please save the note before sharing it.", texts(dialog()));
		AddNote.title.setText("Trip");
		tap(note, R.id.btn_text);
		text(0).setText("Hello");
		tap(note, R.id.btn_save);
		// This takes the Dashboard intent started by saving, so the next read returns the intent
		// started by sharing.
		shadowOf(note).getNextStartedActivity(); // Dashboard
		note = Robolectric.buildActivity(AddNote.class, new Intent().putExtra("filename", "Trip")).setup().get();
		tap(note, R.id.btn_share);
		assertEquals(new File(CommonUtilities.staticFilePath, "RaltaLioPPT/Trip.pptx").getPath(), AddNote.PPTPath);
		assertTrue(new File(AddNote.PPTPath).length() > 0);
		Dialog ask = dialog();
		assertEquals("Share Trip on", texts(ask));
		click(ask, R.id.ok);
		Intent plus = shadowOf(note).getNextStartedActivity();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, plus).setup().get();
		click(dialog(), R.id.cancle);
		assertFalse(signIn.isFinishing());
		Intent send = shadowOf(signIn).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND + " " + Uri.parse(AddNote.PPTPath), send.getAction() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
		// It closes when the post comes back.
		shadowOf(signIn).receiveResult(send, Activity.RESULT_OK, null);
		assertTrue(signIn.isFinishing());
		// The same intent builds a second SignInActivity, this time to leave through its OK
		// button.
		signIn = Robolectric.buildActivity(SignInActivity.class, plus).setup().get();
		click(dialog(), R.id.ok);
		assertTrue(signIn.isFinishing());
		assertNull(shadowOf(signIn).getNextStartedActivity());

		tap(note, R.id.btn_share);
		click(dialog(), R.id.cancle);
		Intent facebook = shadowOf(note).getNextStartedActivity();
		assertEquals(facebookshare.class.getName(), facebook.getComponent().getClassName());
		assertEquals(AddNote.PPTPath, facebook.getStringExtra("url"));
	}

	/**
	 * A local WebService serves one notification offering Trip.zip from user 2. Accepting it from
	 * DrawingActivity or from AddNote while a note titled Trip is open must not unpack the note.
	 * Instead it asks for another name, and keeps refusing Trip. Renaming to Trip 2 unpacks it,
	 * and the zip's Trip.png becomes Trip 2.png.
	 */
	@Test
	public void aSharedNoteNamedAsTheNoteOpenInTheEditorAsksForAnotherName() throws Exception
	{
		File data = new File(CommonUtilities.staticFilePath.getParentFile(), "server"), notes = new File(CommonUtilities.staticFilePath, ".raltalio");
		notes.mkdirs();
		new File(data, "notifications").mkdirs();
		new File(data, "files").mkdirs();
		// userid=1 matches the Id stored in UserDetail below, so this notification belongs to the
		// signed-in user.
		Files.write(new File(data, "notifications/5.properties").toPath(), "userid=1\nTitle=From Ann\nFromuserID=2\nFileName=Trip.zip\nFileID=9\nisdelete=false\n".getBytes());
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "files/9.zip")));
		for (String name : new String[] { "1-text.txt", "Trip.png" })
		{
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes());
		}
		zip.close();
		// Port 0 lets the server choose a free port, which is then read back from ws.port.
		WebService ws = WebService.start(0, data);
		CommonUtilities.BaseUrl = "http://localhost:" + ws.port + "/";
		note.getSharedPreferences("UserDetail", Context.MODE_PRIVATE).edit().putString("Id", "1").commit();
		CommonUtilities.txt_notification = new TextView(note);
		CommonUtilities.arrSearchFiles.clear();
		AddNote.title.setText("Trip");
		tap(note, R.id.btn_draw);
		DrawingActivity d = Robolectric.buildActivity(DrawingActivity.class, shadowOf(note).getNextStartedActivity()).setup().get();
		Dialog ask = null;
		EditText name = null;
		// After the loop, ask and name belong to the dialog raised from the editor, so the rename
		// below completes there.
		for (Activity host : new Activity[] { d, note })
		{
			tap(host, R.id.btn_noti);
			ListView list = dialog().findViewById(R.id.notificationlist);
			// Clicking the first row of the notification list opens the accept dialog confirmed by
			// ok.
			list.getAdapter().getView(0, null, list).performClick();
			click(dialog(), R.id.ok);
			assertFalse(new File(notes, "Trip").exists());
			ask = dialog();
			name = ask.findViewById(R.id.filename);
			assertEquals("Trip", name.getText().toString());
			click(ask, R.id.rename);
			assertEquals("Please give another title to this note as same name note has been opened.", name.getError().toString());
		}
		name.setText("Trip 2");
		click(ask, R.id.rename);
		String[] got = new File(notes, "Trip 2").list();
		Arrays.sort(got);
		assertEquals("[1-text.txt, Trip 2.png]", Arrays.toString(got));
		ws.stop();
	}
}
