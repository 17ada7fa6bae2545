/*
 * Polls CommonUtilities.bluetoothfolder on the main thread through a Handler, rescheduling check
 * every second until the service is destroyed. Each .pptx whose name is not yet in
 * CommonUtilities.dirFiles is recorded there, copied under .raltalio/ and turned into a note
 * folder by ppttofolder.
 */
package com.raltalio.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.ppt.MakepptxFile;
import com.raltalio.ppt.ppttofolder;

import java.io.File;
import java.io.IOException;

/**
 * Runs while Dashboard keeps the device discoverable: every second it turns each new .pptx in
 * CommonUtilities.bluetoothfolder (one not named in CommonUtilities.dirFiles) into a note.
 */
public class Bluetooth_Service extends Service
{
	private Handler handler = new Handler();

	private Runnable check = new Runnable()
	{
		public void run()
		{
			File[] files = new File(CommonUtilities.bluetoothfolder).listFiles();
			if (files != null)
			{
				for (File f : files)
				{
					String name = f.getName();
					if (name.endsWith(".pptx") && !CommonUtilities.dirFiles.contains(name))
					{
						// The name is recorded before the import, so a file that fails to import
						// is not tried again.
						CommonUtilities.dirFiles.add(name);
						try
						{
							// The same steps as Dashboard's import of a .pptx opened with the app.
							MakepptxFile.copyDirectoryOneLocationToAnotherLocation(f, new File(CommonUtilities.staticFilePath, ".raltalio/" + name));
							ppttofolder.generatefolder(".raltalio/", name, name.replace("pptx", "zip"));
							CommonUtilities.deleteDirectory(new File(CommonUtilities.staticFilePath, "/.raltalio/UnTitle"));
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			// Rescheduled after every pass, even one that found nothing.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Removing the pending run first keeps only one loop going when the service is started
		// again.
		handler.removeCallbacks(check);
		handler.post(check);
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(check);
		super.onDestroy();
	}
}
