package com.raltalio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The launcher screen (to be written).
 */
public class Splash extends Activity
{
	public static boolean isTablet(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
