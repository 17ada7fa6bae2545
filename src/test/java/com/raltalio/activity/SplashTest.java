package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	@Test
	public void startRegistersCleansAndOpensDashboard() throws Exception
	{
		CommonUtilities.deviceid = "";
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		Intent registration = app.getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 0);
		for (int i = 0; i < 100 && CommonUtilities.deviceid.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		assertEquals(GCMRegistrar.getRegistrationId(splash), CommonUtilities.deviceid);
		assertEquals(DirectoryDeleteService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
