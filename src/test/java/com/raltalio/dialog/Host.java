/*
 * Sets up each dialog test by making a new temp data folder that holds user 1. It then starts
 * WebService on that folder, points CommonUtilities.BaseUrl at it and resets the "UserDetail"
 * preferences before building Dashboard. AsyncTasks are routed through one background thread, and
 * the shared counter busy tracks them. settle waits until busy is zero and the main looper is
 * idle, and click and fill build on settle. All state is static, so start must come before write,
 * dialog or click, and each test stops ws afterwards.
 */
package com.raltalio.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.stubserver.WebService;
import com.raltalio.www.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: Dashboard against the replacement web service, with user 1 (anne, secret,
 * ann@x.com) in a new data folder.
 */
public class Host
{
	public static WebService ws;
	/**
	 * Folder that write resolves paths against; it is replaced on every start, so files written
	 * before start land in the previous test's folder.
	 */
	public static File data;
	/**
	 * Count of tasks handed to the executor that have not yet finished running.
	 */
	private static final AtomicInteger busy = new AtomicInteger();
	/**
	 * Static single-thread executor: tasks run one at a time in the order they were submitted,
	 * across all tests in the JVM.
	 */
	private static final ExecutorService one = Executors.newSingleThreadExecutor();

	/** Starts the server and Dashboard; signedIn stores user 1 in "UserDetail" first. */
	public static Dashboard start(boolean signedIn) throws Exception
	{
		data = Files.createTempDirectory("ws").toFile();
		// User 1's record as the server reads it; the tests sign in with these values and check
		// for them.
		write("users/1.properties", "Name=anne\npassword=secret\nEmail=ann@x.com\nDisplayname=Ann\n");
		ws = WebService.start(0, data);
		// ws.port gives the port the stub listens on, so every request the app builds from BaseUrl
		// reaches this test's server.
		CommonUtilities.BaseUrl = "http://localhost:" + ws.port + "/";
		CommonUtilities.deviceid = "";
		// AsyncTasks run one after another on a background thread, as on a device, and are counted.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			// Incremented before the task is queued, so settle never sees zero in the gap between
			// hand-off and the task starting.
			busy.incrementAndGet();
			one.execute(() -> {
				try
				{
					r.run();
				} finally
				{
					// In finally so that a task that throws still lowers the count; otherwise
					// settle would run to its 600-pass cap.
					busy.decrementAndGet();
				}
			});
		});
		// clear() wipes the previous test's user; commit() writes synchronously, so the values are
		// in place before Dashboard reads them.
		SharedPreferences.Editor e = prefs().edit().clear();
		if (signedIn)
			e.putString("Id", "1").putString("Name", "anne").putString("password", "secret").putString("Email", "ann@x.com");
		e.commit();
		// External storage is reported as mounted for any code that checks its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
		// Lets messages posted during activity setup run before waiting on the tasks they start.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		settle();
		return d;
	}

	public static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
	}

	public static void write(String path, String text) throws Exception
	{
		File f = new File(data, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	/** Runs the main looper until no AsyncTask is left running or waiting. */
	public static void settle() throws InterruptedException
	{
		// At most 600 passes of 100 ms looper time plus a 20 ms real sleep each. The pass with i
		// == 0 always runs, so work posted by the click is picked up. A task's result posted to
		// the main looper can start another task, so both conditions are checked again on every
		// pass.
		for (int i = 0; i < 600 && (i == 0 || busy.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++)
		{
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	public static Dialog dialog()
	{
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the view, lets the tasks finish and gives the latest dialog's message, if any. */
	public static String click(Dialog d, int id) throws InterruptedException
	{
		d.findViewById(id).performClick();
		settle();
		// The click may have opened a new message dialog, so the text is read from the latest
		// dialog; it is null when that dialog has no R.id.txt_texts view.
		TextView t = dialog().findViewById(R.id.txt_texts);
		return t == null ? null : t.getText().toString();
	}

	/** Types the texts into the fields ids, in order. */
	public static void fill(Dialog d, int[] ids, String... texts)
	{
		// Bounded by ids.length, so extra trailing texts are ignored. Test case rows use this to
		// carry their expected message as a last column; fewer texts than ids throws.
		for (int i = 0; i < ids.length; i++)
			((EditText) d.findViewById(ids[i])).setText(texts[i]);
	}

	public static int icon(ImageView v)
	{
		// The drawable resource id the image was created from, for comparing against R.drawable
		// values.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
