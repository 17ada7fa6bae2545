package com.raltalio.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalio.www.customClass.CustomPath;

import java.util.ArrayList;

/**
 * The drawing screen (to be written).
 */
public class DrawingActivity extends Activity
{
	public static EditText title, texts;
	public static DrawingView drawing;
	public static boolean isbrush, eraser, isshape, isback_color, istext_color, isborder_color;
	public static FrameLayout frameLayout;
	public static View views;
	public static ArrayList<View> arrView = new ArrayList<View>();
	public static ImageView imgbtn_undo;
	public static LinearLayout ln_back;

	/**
	 * The drawing surface: its strokes, the last one being the stroke in progress.
	 */
	public static class DrawingView extends View
	{
		public ArrayList<CustomPath> paths = new ArrayList<CustomPath>();

		public DrawingView(Context context)
		{
			super(context);
		}
	}
}
