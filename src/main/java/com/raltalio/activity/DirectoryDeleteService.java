package com.raltalio.activity;

import android.app.IntentService;
import android.content.Intent;

import com.raltalio.globalClass.CommonUtilities;

import java.io.File;

/**
 * Clears the Temp and RaltaLioPPT folders under the app file path and a fixed video folder. Each
 * is deleted only if it exists.
 */
public class DirectoryDeleteService extends IntentService
{
	
	public DirectoryDeleteService()
	{		
		super("");
	}

	public DirectoryDeleteService(String name)
	{		
		super(name);
	}	
	@Override
	protected void onHandleIntent(Intent intent) 
	{	
		File dir = new File(CommonUtilities.staticFilePath, "Temp");		
		if (dir.exists())
		{
			CommonUtilities.deleteDirectory(dir);
		}
		File dirppt = new File(CommonUtilities.staticFilePath, "RaltaLioPPT");
		if (dirppt.exists())
		{	
			CommonUtilities.deleteDirectory(dirppt);
		}
		File videoDirectory = new File("/sdcard/Video-RaltaLio/");	
		if (videoDirectory.exists())
		{	
			CommonUtilities.deleteDirectory(videoDirectory);
		}
	}	
}
