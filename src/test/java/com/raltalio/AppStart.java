/*
 * Runs the app's start-up inside the Robolectric JVM and records where it lands. Starting from the
 * launcher intent, it builds each activity and lets the main looper run so delayed steps can fire.
 * It then takes the intent that activity started as the next one, until an activity starts
 * nothing. The last activity built is the one shown, and its window is drawn into a PNG.
 */
package com.raltalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of starting the app (README: the start command), not a test: launches the
 * manifest's launcher activity, follows the activities it starts, saves a screenshot of the one
 * shown in target/app-start.png and prints its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// A device has its storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		// getNextStartedActivity returns null when the activity started nothing, and that ends the
		// chain.
		for (; intent != null; intent = shadowOf(shown).getNextStartedActivity())
		{
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(c, intent).setup().get();
			// Two seconds of looper time let posted and delayed work run, such as a timed move to
			// another screen.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		}
		View decor = shown.getWindow().getDecorView();
		// The native graphics mode gives the decor real pixels to draw into this bitmap.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/app-start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Showing: " + shown.getClass().getName() + " (screenshot target/app-start.png)");
	}
}
