package com.raltalio.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The note editor (to be written).
 */
public class AddNote extends Activity
{
	public static EditText title;
	public static LinearLayout body;
	public static ScrollView sc;
	public static int FontColor = Color.BLACK;
	public static boolean isNote, isfilesave = true;
	public static String PPTPath = "";
	public static Bitmap bmp_map;
	public static String latitude, longitude;
}
