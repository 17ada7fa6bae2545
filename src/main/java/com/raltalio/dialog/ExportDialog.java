/*
 * Builds a modal list of the note folders under CommonUtilities.staticFilePath + "/.raltalio/"
 * with their sizes, lets the user tick them, and after a confirmation starts a DropBoxExport task.
 * createDialog must run first, because it builds both the list dialog and its warning dialog and
 * wires their buttons. showDialog then shows the list and rescans the folder each time it is
 * called. The selection lives in MyCustomAdapter_dropbox.arrAllChecked, a static list shared with
 * the adapter, and export only proceeds when that list is non-empty and the network is online.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.asyncTask.DropBoxExport;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.fileSize;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExportDialog {
	
	/**
	 * Rebuilt on each showDialog; the select-all listener reads this list to mark or unmark every
	 * row.
	 */
	private ArrayList<fileSize> arrExportFiles=new ArrayList<fileSize>();
	private Context context;
	private Dialog exportDialog, warningDialog;
	private ListView lstFiles;
	public static ImageView ivExport;
	public static CheckBox cbSelectAll;
	private ImageView ivBack;
	private TextView txtNoNotes;
	/**
	 * A static toggle that persists across instances; the listener flips it on every change
	 * instead of reading isChecked.
	 */
	public static boolean isSelectAll=false;
	
	// Create Export dialog
	public void createDialog(final Context context,final Activity activity) {
		
		// The warning dialog is built first so the export button can show it.
		warningDialogCreate(context,activity);
		this.context = context;
		exportDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dropbox_export, (ViewGroup)activity.findViewById(R.id.root));
		
		// Not cancelable, so the back key or a touch outside does not close it; only the back
		// image does.
		exportDialog.setCancelable(false);
		exportDialog.setContentView(layout);
		exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		exportDialog.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		exportDialog.getWindow().setGravity(Gravity.CENTER);
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = exportDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		//Intialize dialog objects
		ivBack = (ImageView)layout.findViewById(R.id.btnBack);
		ivExport = (ImageView)layout.findViewById(R.id.btn_export);
		cbSelectAll = (CheckBox)layout.findViewById(R.id.cb_selectall);
		lstFiles = (ListView)layout.findViewById(R.id.listView1);
		txtNoNotes = (TextView)layout.findViewById(R.id.txtNoNotes);
				
		//Back button click
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores the unselected checkbox artwork before closing.
				cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
				exportDialog.dismiss();
			}
		});
		
		//On export btn click
		ivExport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the network first, then the selection; each failure shows a
				// SuccessFullDialog message instead of the warning.
				if(CommonUtilities.isNetworkOnline(context)){
					if(MyCustomAdapter_dropbox.arrAllChecked.size()>0){
						// Ask the user for export confirmation
						warningDialog.show();
					}else{
						SuccessFullDialog sucessfull=new SuccessFullDialog();
						sucessfull.createDialog(activity,context);
						sucessfull.message(" Export File ", "Please select atleast one note to perform export functionality.");
					}
				}else{
					SuccessFullDialog sucessfull=new SuccessFullDialog();
					sucessfull.createDialog(activity,context);
					sucessfull.message("No Internet Connection", "Problem in establishing connection with the Dropbox service. Please verify your internet connection.");
				}
			}
		});
		
		//On select all checkbox click
		cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						
						// Selecting replaces the shared list with every file, marked selected;
						// deselecting removes each file object from it. The adapter is rebuilt
						// both times so every row redraws its check state.
						if(!isSelectAll){
							isSelectAll=true;
							MyCustomAdapter_dropbox.arrAllChecked=new ArrayList<fileSize>();
							for(int i=0; i<arrExportFiles.size();i++){
								fileSize fs=arrExportFiles.get(i);
								fs.isSelected=true;
								MyCustomAdapter_dropbox.arrAllChecked.add(fs);
							}
							
							// With no files the flag still flips, but export is not enabled and
							// the artwork is left unchanged.
							if(arrExportFiles.size()>0){
								ivExport.setEnabled(true);
								ivExport.setAlpha(255);
								MyCustomAdapter_dropbox adapter=new MyCustomAdapter_dropbox(context, R.layout.droupbox_file, arrExportFiles, MyCustomAdapter_dropbox.arrAllChecked, "Export");
								lstFiles.setAdapter(adapter);
								cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
							}
						}else{
							isSelectAll=false;
							for(int i=0; i<arrExportFiles.size();i++){
								fileSize fs=arrExportFiles.get(i);
								fs.isSelected=false;
								MyCustomAdapter_dropbox.arrAllChecked.remove(fs);
							}
							
							if(arrExportFiles.size()>0){
								
								MyCustomAdapter_dropbox adapter=new MyCustomAdapter_dropbox(context, R.layout.droupbox_file, arrExportFiles, MyCustomAdapter_dropbox.arrAllChecked, "Export");
								lstFiles.setAdapter(adapter);
								cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
							}
						}
					}
				}); 
	}
	
	
	private void warningDialogCreate(Context context,final Activity activity){
		warningDialog = new Dialog(context);
		warningDialog.setContentView(R.layout.dialogeerror);
		warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		warningDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;

		Button ok = (Button)warningDialog.findViewById(R.id.ok); 
		Button cancle = (Button)warningDialog.findViewById(R.id.cancle);
		TextView txtTitle=(TextView)warningDialog.findViewById(R.id.textViewtitle);
		txtTitle.setText("Warning !");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both dialogs close before the task starts. The context field is assigned after
				// this listener is created, but it is read only on click, by which time it is set.
				warningDialog.dismiss();
				exportDialog.dismiss();
				DropBoxExport dropBoxExport=new DropBoxExport(ExportDialog.this.context,activity);
				dropBoxExport.execute();
			}
		});

		TextView txtWarning1 = (TextView) warningDialog.findViewById(R.id.txt_texts);
		txtWarning1.setText("If notes with same name are available on your dropbox then it will be " +
				"overwritten with selected notes.Are you sure you want to export selected notes?");
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				warningDialog.dismiss();
			}
		});

		warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	
	// Show export file list dialog
	public void showDialog(){
		
		// The dialog is shown first, and then the list is filled from a fresh scan.
		exportDialog.show();
		ivExport.setVisibility(View.VISIBLE);
		
		//Intialize array list for export files
		arrExportFiles=new ArrayList<fileSize>();
		String sdFileName;
		
		// The notes are in internal storage (getFilesDir), so external storage is not needed.
			File fileDirectory = new File(CommonUtilities.staticFilePath+"/.raltalio/");
            // mkdir creates only the last folder level, so that the listing below finds a
            // directory on first use.
            fileDirectory.mkdir();
			
            try{
                File [] dirFiles = fileDirectory.listFiles();
                for (File fileName : dirFiles)
                {
                	 // Only folders are notes; a loose file would stop the listing in dirSize.
                	 if (!fileName.isDirectory())
                	 {
                		 continue;
                	 }
                	 // For example, 1,572,864 bytes is 1536 KB, or 1.5 MB, so the label is "1.5
                	 // MB". 51,200 bytes is 50 KB, or about 0.049 MB, so the label is "50.0 KB",
                	 // because the rounded text is parsed back into a double.
                	 double bytes = Double.parseDouble(String.valueOf(dirSize(fileName)));  
                	 double kilobytes = bytes / 1024;  
                	 double megabytes = kilobytes / 1024;  
                	 
                	 double size = 0;  

                	 DecimalFormat decim = new DecimalFormat("0.00");
                	 fileSize fs=new fileSize();
                	 if(megabytes < 1)  
                	 {  
                		 size = Double.parseDouble(decim.format(kilobytes));  
                		 fs.dropboxSize = size+" KB";
                	 }  
                	 else 
                	 {  
                		 size = Double.parseDouble(decim.format(megabytes));  
                		 fs.dropboxSize = size+" MB";
                	 }
                	 sdFileName=fileName.getName();
                	 // The numeric size is kept in the same unit as the label, not in bytes.
                	 fs.fileSize = size;
                	 fs.fileName = sdFileName;
                	 fs.isSelected=false;
                	 arrExportFiles.add(fs);
                }
            }
            catch(Exception ex){
            }
           // With no folders the list and select-all are hidden and the export image is dimmed.
           if(arrExportFiles.size()>0){
				lstFiles.setVisibility(View.VISIBLE);
				txtNoNotes.setVisibility(View.GONE);
				cbSelectAll.setVisibility(View.VISIBLE);
				ivExport.setAlpha(255);
				MyCustomAdapter_dropbox adapter=new MyCustomAdapter_dropbox(context, R.layout.droupbox_file, arrExportFiles, MyCustomAdapter_dropbox.arrAllChecked, "Export");
				lstFiles.setAdapter(adapter);
			}else{
				lstFiles.setVisibility(View.GONE);
				txtNoNotes.setVisibility(View.VISIBLE);
				cbSelectAll.setVisibility(View.GONE);
				ivExport.setAlpha(45);
			}
	}
	
	// Method used to get the total size of a directory
	private static long dirSize(File dir) {

	    // Sums file lengths recursively. For example, files of 1000 and 24 bytes plus a subfolder
	    // holding 1024 bytes give 2048, and a path that does not exist gives 0.
	    if (dir.exists()) {
	        long result = 0;
	        File[] fileList = dir.listFiles();
	        for(int i = 0; i < fileList.length; i++) {
	            // Recursive call if it's a directory
	            if(fileList[i].isDirectory()) {
	                result += dirSize(fileList[i]);
	            } else {
	                // Sum the file size in bytes
	                result += fileList[i].length();
	            }
	        }
	        return result; // return the file size
	    }
	    return 0;
	}
	
	}
