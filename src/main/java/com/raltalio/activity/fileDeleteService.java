package com.raltalio.activity;

import android.app.IntentService;
import android.content.Intent;

import com.raltalio.globalClass.CommonUtilities;

import java.io.File;

public class fileDeleteService extends IntentService
{
	private String fileName;

	public fileDeleteService()
	{		
		super("");
	}

	public fileDeleteService(String name)
	{		
		super(name);
	}


	@Override
	protected void onHandleIntent(Intent intent) 
	{	
		// The "fileName" extra is the note name that the grid adapter puts on this intent.
		fileName = intent.getStringExtra("fileName");
		// Removes the note's whole folder under .raltalio, the same folder the grid loads
		// thumbnails from.
		File fileDirectory = new File(CommonUtilities.staticFilePath+"/"+".raltalio/"+fileName);
		CommonUtilities.deleteDirectory(fileDirectory);
	 }
}
