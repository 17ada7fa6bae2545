/*
 * Registers the device with GCM when it has no id yet, starts DirectoryDeleteService, and opens
 * Dashboard after 1.5 seconds unless the splash is already finishing.
 */
package com.raltalio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gcm.GCMRegistrar;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

/**
 * The launcher screen: registers with GCM, clears the working folders of a previous run, shows
 * the app's name briefly and opens Dashboard.
 */
public class Splash extends Activity
{
	// The sender id that GCMIntentService registers with.
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static boolean isTablet(Context context)
	{
		// True for the large and xlarge screen size classes.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The services use it before Dashboard sets it.
		CommonUtilities.staticFilePath = getFilesDir();
		// A device or manifest unfit for GCM throws; the error is logged and the splash goes on.
		try
		{
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			String id = GCMRegistrar.getRegistrationId(this);
			// A new id reaches CommonUtilities.deviceid through GCMIntentService.onRegistered.
			if (id.equals(""))
			{
				// Registration completes later, outside this screen.
				GCMRegistrar.register(this, SENDER_ID);
			} else
			{
				CommonUtilities.deviceid = id;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		startService(new Intent(this, DirectoryDeleteService.class));
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Skipped when the user left during the delay, so Dashboard does not open behind
				// them.
				if (!isFinishing())
				{
					startActivity(new Intent(Splash.this, Dashboard.class));
					finish();
				}
			}
		}, 1500);
	}
}
