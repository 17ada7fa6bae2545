package com.raltalio.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.client2.exception.DropboxException;
import com.raltalio.activity.Dashboard;
import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.dialog.DropBoxDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.customClass.fileSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Downloads the selected Dropbox files into the hidden .raltalio folder, then passes their names
 * to Dashboard.pptToFolder.
 */
public class DropBoxImport extends AsyncTask<String, Void, String> {

	private ProgressDialog pd;
	private Context context;
	private ArrayList<String> arrTemp;
	private String pathRaltaLio = CommonUtilities.staticFilePath + "/.raltalio/";
	public DropBoxImport(Context context)
	{
		arrTemp = new ArrayList<String>();
		this.context=context;
	}
	
	@Override
    protected void onPreExecute() 
    {
		pd = ProgressDialog.show(context, "",  "Importing.");
		pd.setCancelable(false);
		pd.show();
    }
	
	@Override
	protected String doInBackground(String... params) {
		
		// Each download has its own try block, so one error does not stop the others.
		for(int i=0;i<MyCustomAdapter_dropbox.arrAllChecked.size();i++)
		{
			if(!CommonUtilities.isNetworkOnline(context))
				break;
			
			// Only entries still flagged as selected are downloaded.
			if(MyCustomAdapter_dropbox.arrAllChecked.get(i).isSelected)
			{
				arrTemp.add("i"+i);
				File output = new File(pathRaltaLio + MyCustomAdapter_dropbox.arrAllChecked.get(i).fileName.toString());
				// Names that resolve outside .raltalio are skipped. For example, "../x"
				// resolves to the parent folder.
				if(!isInsideFolder(new File(pathRaltaLio), output))
					continue;
				OutputStream out = null;
				try {
					out = new FileOutputStream(output);
					DropBoxDialog.mDBApi.getFile(MyCustomAdapter_dropbox.arrAllChecked.get(i).fileName.toString(), null, out, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (DropboxException e) {
					e.printStackTrace();
					// A failed download leaves no partial file to expand.
					output.delete();
				} finally {
					if(out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
        return null;
	}
	
	private boolean isInsideFolder(File base, File file)
	{
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The trailing separator keeps a sibling folder such as ".raltalio2" from passing
			// the prefix test, and it also rejects the base folder itself.
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
	
	@Override
    protected void onPostExecute(String params) 
    {
		super.onPostExecute(params);
		
		if(pd.isShowing())
			pd.dismiss();
		
		ArrayList<String> arrFiles=new ArrayList<String>();
		
		// The names come from the selection flags, kept only where doInBackground wrote the file,
		// since pptToFolder first deletes the note of that name. pptToFolder runs only when at
		// least one name is kept.
		for(int i=0;i<MyCustomAdapter_dropbox.arrAllChecked.size();i++)
		{
			
			fileSize fs=MyCustomAdapter_dropbox.arrAllChecked.get(i); 
			if(fs.isSelected && new File(pathRaltaLio + fs.fileName).isFile())
				arrFiles.add(MyCustomAdapter_dropbox.arrAllChecked.get(i).fileName);
		}
		
		if(arrFiles.size()>0)
		{
			Dashboard dashBordActivty=new Dashboard();
			Dashboard.pptToFolder pptFolder=dashBordActivty.new pptToFolder(arrFiles, context);
			pptFolder.execute();
		}
    }
}
