package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest
{
	private static void touch(int action, float xy)
	{
		DrawingActivity.drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy, xy, 0));
	}

	@Test
	public void strokeIsSavedIntoTheNote()
	{
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		AddNote.returning = false;
		AddNote note = Robolectric.buildActivity(AddNote.class).setup().get();
		AddNote.title.setText("Art");
		note.findViewById(R.id.btn_draw).performClick();
		DrawingActivity draw = Robolectric.buildActivity(DrawingActivity.class, shadowOf(note).getNextStartedActivity()).setup().get();
		assertEquals("Art", DrawingActivity.title.getText().toString());
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 80);
		touch(MotionEvent.ACTION_UP, 80);
		draw.findViewById(R.id.btn_save).performClick();

		note = Robolectric.buildActivity(AddNote.class, shadowOf(draw).getNextStartedActivity()).setup().get();
		assertEquals("Art", AddNote.title.getText().toString());
		assertEquals("drawing", AddNote.body.getChildAt(0).getTag());
		note.findViewById(R.id.btn_save).performClick();
		Bitmap png = BitmapFactory.decodeFile(new File(CommonUtilities.staticFilePath, ".raltalio/Art/1-drawing.png").getPath());
		assertEquals(Color.BLACK, png.getPixel(45, 45));
		assertEquals(Color.WHITE, png.getPixel(10, 70));
	}
}
