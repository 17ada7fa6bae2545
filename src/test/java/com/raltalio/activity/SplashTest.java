/*
 * Runs Splash once and follows the work it starts. A GCM registration service is run by hand until
 * it fills the device id. A DirectoryDeleteService clears the working folders a previous run left,
 * and keeps only .raltalio with its notes. After two seconds of looper time, Splash opens
 * Dashboard.
 */
package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	@Test
	public void startRegistersCleansAndOpensDashboard() throws Exception
	{
		// Starting from an empty id lets the wait below tell when registration has filled it in.
		CommonUtilities.deviceid = "";
		// Working folders that a previous run left, and a note.
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		for (String path : new String[] { "Temp/1-text.txt", "RaltaLioPPT/Trip.pptx", ".raltalio/Trip/1-text.txt" })
		{
			new File(files, path).getParentFile().mkdirs();
			new File(files, path).createNewFile();
		}
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		Intent registration = app.getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 0);
		// Registration fills the id from another thread, so this polls for up to about two seconds
		// (100 × 20 ms).
		for (int i = 0; i < 100 && CommonUtilities.deviceid.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		assertEquals(GCMRegistrar.getRegistrationId(splash), CommonUtilities.deviceid);
		Intent cleanUp = app.getNextStartedService();
		assertEquals(DirectoryDeleteService.class.getName(), cleanUp.getComponent().getClassName());
		Robolectric.buildIntentService(DirectoryDeleteService.class, cleanUp).create().handleIntent();
		// Temp and RaltaLioPPT are removed, while .raltalio and the note inside it remain.
		assertEquals("[.raltalio]", Arrays.toString(files.list()));
		assertTrue(new File(files, ".raltalio/Trip/1-text.txt").exists());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
