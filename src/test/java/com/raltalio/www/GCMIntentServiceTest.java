package com.raltalio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.raltalio.activity.Dashboard;
import com.raltalio.dialog.Host;
import com.raltalio.globalClass.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs GCMIntentService on the intent that the GCM stand-in started it with. */
	private void runService()
	{
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
	}

	/** Pushes a message as GCM's receiver gets it and gives the status-bar text then shown. */
	private String push(String msg, String id)
	{
		new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg).putExtra("id", id));
		runService();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		return nm.size() == 0 ? null : "" + nm.getNotification(0).tickerText;
	}

	/** The badge blinks also on a Dashboard opened again after a note (which stops the badge timer). */
	@Test
	public void messageForThisUserRaisesCountNotifiesAndBlinks() throws Exception
	{
		Host.start(true).findViewById(R.id.addnew).performClick();
		Dashboard dash = Robolectric.buildActivity(Dashboard.class).setup().get();
		Host.ws.stop();
		Host.prefs().edit().putString("NotificationCount", "2").commit();
		CommonUtilities.isnoti = false;
		assertEquals(null, push("Bob shared Plan", "2"));
		assertFalse(CommonUtilities.isnoti);
		assertEquals("Bob shared Trip", push("Bob shared Trip", "1"));
		assertEquals("3", Host.prefs().getString("NotificationCount", ""));
		assertTrue(CommonUtilities.isnoti);
		Thread.sleep(3500);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.icon_header_notification_red, shadowOf(dash.findViewById(R.id.notification_layout).getBackground()).getCreatedFromResId());
		assertEquals("3", CommonUtilities.txt_notification.getText().toString());
		assertEquals("Trip was deleted", push("Trip was deleted", "2"));
		Host.prefs().edit().clear().commit();
		assertEquals("Trip was deleted", push("Plan was deleted", "1"));
		assertEquals("", Host.prefs().getString("NotificationCount", ""));
	}

	@Test
	public void registrationIdReachesSignIn() throws Exception
	{
		Host.start(false).findViewById(R.id.userprofile).performClick();
		Dialog login = Host.dialog();
		GCMRegistrar.register(app, "sender");
		runService();
		Host.fill(login, new int[] { R.id.username, R.id.password }, "anne", "secret");
		Host.click(login, R.id.signin_layout);
		Host.ws.stop();
		String user = new String(Files.readAllBytes(new File(Host.data, "users/1.properties").toPath()));
		assertTrue(user, user.contains("deviceid=" + GCMRegistrar.getRegistrationId(app)));
	}
}
