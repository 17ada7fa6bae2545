/*
 * Sends pushed messages through GCMBroadcastReceiver into GCMIntentService and checks what the
 * service leaves behind: the notification ticker, the NotificationCount preference and
 * CommonUtilities.isnoti. The receiver only records a service start, so runService builds the
 * service on that recorded intent and calls handleIntent itself. The preferences, isnoti and the
 * posted notifications carry over from one push to the next, so each assertion depends on the
 * pushes before it.
 */
package com.raltalio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.raltalio.dialog.Host;
import com.raltalio.globalClass.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs GCMIntentService on the intent that the GCM stand-in started it with. */
	private void runService()
	{
		// getNextStartedService removes the oldest recorded start, so each push has to be followed
		// by exactly one run, or later pushes would read an older intent.
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
	}

	/** Pushes a message as GCM's receiver gets it and gives the status-bar text then shown. */
	private String push(String msg, String id)
	{
		new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg).putExtra("id", id));
		runService();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// getNotification(0) looks up the notification with id 0, and an earlier one stays there
		// until it is replaced, which the last push relies on.
		return nm.size() == 0 ? null : "" + nm.getNotification(0).tickerText;
	}

	/** A push for this user raises the stored count and sets isnoti, on which Dashboard blinks (DashboardTest). */
	@Test
	public void messageForThisUserRaisesCountAndNotifies()
	{
		Host.prefs().edit().putString("Id", "1").putString("Email", "ann@x.com").putString("NotificationCount", "2").commit();
		CommonUtilities.isnoti = false;
		// With Id "1" stored, a push for id 2 posts nothing and leaves isnoti false.
		assertEquals(null, push("Bob shared Plan", "2"));
		assertFalse(CommonUtilities.isnoti);
		// Id 1 matches the stored Id: the ticker is this message, and the count goes from "2" to
		// "3".
		assertEquals("Bob shared Trip", push("Bob shared Trip", "1"));
		assertEquals("3", Host.prefs().getString("NotificationCount", ""));
		assertTrue(CommonUtilities.isnoti);
		assertEquals("Trip was deleted", push("Trip was deleted", "2"));
		Host.prefs().edit().clear().commit();
		// With the preferences cleared, the ticker is still the previous one, so this push posted
		// nothing and NotificationCount stays unset.
		assertEquals("Trip was deleted", push("Plan was deleted", "1"));
		assertEquals("", Host.prefs().getString("NotificationCount", ""));
	}
}
