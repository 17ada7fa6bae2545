/*
 * Uploads each selected note to Dropbox as a file built by pptfromdir, behind a progress dialog
 * that cannot be cancelled, then deletes the generated folder. The items come from
 * MyCustomAdapter_dropbox.arrAllChecked, so that list must be filled before execute.
 */
package com.raltalio.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.client2.exception.DropboxException;
import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.dialog.DropBoxDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.ppt.pptfromdir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DropBoxExport extends AsyncTask<String, Void, String> {
	private Context context;
	private ProgressDialog pd;
	public DropBoxExport(Context context,Activity activity)
	{
		this.context=context;
	}
	
	@Override
    protected void onPreExecute() 
    {
		pd = ProgressDialog.show(context, "", "Exporting.");
		pd.setCancelable(false);
		pd.show();
    }
	
	@Override
	protected String doInBackground(String... params) 
	{
		// The first offline check ends the loop, so later items are not uploaded, yet
		// onPostExecute still deletes the folder.
		for(int i=0;i<MyCustomAdapter_dropbox.arrAllChecked.size();i++)
		{
			if(!CommonUtilities.isNetworkOnline(context))
				break;
		
			String path=pptfromdir.makepptfromdir(MyCustomAdapter_dropbox.arrAllChecked.get(i).fileName.toString(), context);
			// A null path (no such note, or the .pptx could not be written) skips this upload.
			if(path==null)
			{
				continue;
			}
				
			File file = new File(path);
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// Uploads under the bare file name, replacing any remote file of that name, with
				// the length taken from the local file.
				DropBoxDialog.mDBApi.putFileOverwrite(file.getName(), in,file.length(), null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (DropboxException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases each file handle, whether or not its upload failed.
				if(in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
    protected void onPostExecute(String params) 
    {
		super.onPostExecute(params);
		
		if(pd.isShowing())
			pd.dismiss();
		
		// The generated RaltaLioPPT folder is removed whether or not the uploads succeeded.
		File dirppt=new File(CommonUtilities.staticFilePath,"RaltaLioPPT");
		CommonUtilities.deleteDirectory(dirppt);
    }
}
