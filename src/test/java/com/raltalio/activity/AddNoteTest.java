/*
 * Takes one note through its life in AddNote and Dashboard: writing it, listing it, refusing a
 * second note with the same title and opening it again. AddNote keeps title and body in static
 * fields, so the test reads those rather than the views of one instance.
 */
package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNoteTest
{
	@Test
	public void newNoteIsSavedShownInGridKeptFromAnotherOfItsTitleAndOpensAgain() throws Exception
	{
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		// The static flag persists between tests, so it is reset before the activity is built.
		AddNote.returning = false;
		AddNote note = Robolectric.buildActivity(AddNote.class).setup().get();
		AddNote.title.setText("Shop");
		for (String text : new String[] { "Milk", "Eggs" })
		{
			// Each click appends an editor at the end of the body, so the last child is the new
			// one.
			note.findViewById(R.id.btn_text).performClick();
			((EditText) AddNote.body.getChildAt(AddNote.body.getChildCount() - 1)).setText(text);
		}
		note.findViewById(R.id.btn_save).performClick();
		// Items are numbered in the order they were added. The order from list is unspecified,
		// hence the sort.
		String[] items = new File(CommonUtilities.staticFilePath, ".raltalio/Shop").list();
		Arrays.sort(items);
		assertEquals("[1-text.txt, 2-text.txt, Shop.png]", Arrays.toString(items));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The intent that AddNote started after saving opens the dashboard, which needs mounted
		// storage.
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, shadowOf(note).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridView1);
		// The grid is filled in the background. The wait runs up to 100 rounds of 100 ms looper
		// time and 20 ms real sleep, about 12 s at most.
		for (int i = 0; i < 100 && grid.getAdapter() == null; i++)
		{
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Shop", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.filename)).getText().toString());

		// A new note under the same title is refused, and the first one stays.
		dashboard.findViewById(R.id.addnew).performClick();
		note = Robolectric.buildActivity(AddNote.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		AddNote.title.setText("Shop");
		note.findViewById(R.id.btn_text).performClick();
		note.findViewById(R.id.btn_save).performClick();
		assertEquals("A note with this title already exists.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_texts)).getText().toString());

		// The filename extra opens the existing note. The statics then hold its title and both
		// items in their saved order.
		Robolectric.buildActivity(AddNote.class, new Intent().putExtra("filename", "Shop")).setup();
		assertEquals("Shop", AddNote.title.getText().toString());
		assertEquals(2, AddNote.body.getChildCount());
		assertEquals("Milk", ((EditText) AddNote.body.getChildAt(0)).getText().toString());
		assertEquals("Eggs", ((EditText) AddNote.body.getChildAt(1)).getText().toString());
	}
}
