/*
 * Starts the facebookshare activity under Robolectric, with or without a url extra, and checks two
 * results: the text of the latest toast and that the activity is finishing.
 */
package com.raltalio.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class facebookshareTest
{
	private facebookshare share(Intent intent)
	{
		// setup() takes the activity through create, start, postCreate, resume and visible before
		// returning it.
		facebookshare activity = Robolectric.buildActivity(facebookshare.class, intent).setup().get();
		// Runs whatever the activity posted to the main looper, so its toast and finish have
		// happened before the caller's asserts.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void postsTheUrlAndCloses()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), facebookshare.class);
		facebookshare activity = share(intent.putExtra("url", "file:///data/RaltaLioPPT/Trip.pptx"));
		assertEquals("Successfully posted on facebook.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAUrlThePostFails()
	{
		// No url extra at all: the failure toast is expected, and the activity must still finish.
		facebookshare activity = share(new Intent(RuntimeEnvironment.getApplication(), facebookshare.class));
		assertEquals("There is something wrong with facebook server, Your message could not be posted.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
