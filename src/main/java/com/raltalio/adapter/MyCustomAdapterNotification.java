/*
 * Binds a list of notification records to rows that show a title, a file name, a size and a
 * derived date, and a selection checkbox in one of three states. Each row's checkbox and click
 * handler keep the shared static selection list and the delete and select-all controls of
 * NotificationDialog in step. When a row's checkbox is hidden, a tap asks to download that note.
 * The note is then fetched, or a rename/override dialog opens if the name is already listed, open
 * in an editor or present on disk. DownloadFileFromURL streams the zip into a temporary folder,
 * unpacks it with unpackZip, moves the folder under the hidden notes directory and renames its
 * preview image. The adapter fields progress, running, renamefile and filename_value carry state
 * between the click handlers, the background task and the progress thread.
 */
package com.raltalio.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalio.activity.AddNote;
import com.raltalio.activity.Dashboard;
import com.raltalio.activity.DrawingActivity;
import com.raltalio.customView.ProgressWheel;
import com.raltalio.dialog.NotificationDialog;
import com.raltalio.dialog.SuccessFullDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.fileDetail;
import com.raltalio.www.customClass.notificationDetail;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The base ArrayAdapter is given no items; getCount and getItem read arrNotification, so every row
 * count and lookup goes through that list instead.
 */
public class MyCustomAdapterNotification extends ArrayAdapter<String>{
	private ArrayList<notificationDetail> arrNotification;
	private Context context;
	/**
	 * Seconds since the epoch, taken once in the constructor; every row's displayed date is
	 * computed against this same instant.
	 */
	long time;
	/**
	 * Static, so the selected notification ids are shared by every instance of this adapter and
	 * stay after the adapter is replaced. Ids are added on select and removed by value on
	 * deselect.
	 */
	public static ArrayList<String> arrCheckedNotification = new ArrayList<String>();
	/**
	 * Progress dialog of the running download; it is replaced in every onPreExecute and dismissed
	 * in onPostExecute.
	 */
	Dialog dialog;
	private ProgressWheel pw_two;
	/**
	 * The download percentage times four, written by onProgressUpdate and read by the progress
	 * thread; 0 to 100 percent maps to 0 to 400.
	 */
	private int progress=0;
	/**
	 * True while the progress thread loops; onPreExecute starts a new thread only when this is
	 * false, so overlapping downloads share one thread.
	 */
	private boolean running;
	/**
	 * Built in the constructor and added as the second filter on the rename field, after a length
	 * filter.
	 */
	InputFilter filters;
	ProgressDialog pDialog;
	private Button btnOk,btnCancel;
	/**
	 * One confirmation dialog, built once by downloadDialogCreate; btnOk gets a new listener on
	 * each row tap, so it always acts for the row tapped last.
	 */
	private Dialog downloadDialog;
	/**
	 * Folder name the next download is stored under: the note name without ".zip", or the text
	 * typed in the rename or override dialog.
	 */
	private String filename_value;
	/**
	 * Picks the rename branch in doInBackground; the rename button sets it to true and the
	 * override button sets it to false.
	 */
	boolean renamefile=false;
	
	
	/**
	 * Copies progress into the wheel every 10 ms until progress passes 360 or onPostExecute clears
	 * running. Example: 91 percent gives 364, which ends the loop, while 90 percent gives 360 and
	 * keeps it going.
	 */
	final Runnable r = new Runnable() {
		public void run() 
		{
			running = true;
			while (running)	
			{
			
				pw_two.setProgress(progress);
				try 
				{
					
					if(progress>360)
					{
						running=false;
					}
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Cleared again after the loop, so the next onPreExecute can start a fresh thread.
			running = false;
		}
	};
	
	
    /**
     * The layout id goes only to the superclass; getView always inflates R.layout.notificationrow.
     * The list is kept by reference, so changes made to it elsewhere show up on the next getView.
     */
    public MyCustomAdapterNotification(Context context, int notificationrow,ArrayList<notificationDetail> arrNotifications) {

        super(context, notificationrow);
        this.context=context;
        
        // Integer division drops the milliseconds, so time is whole seconds to match the seconds
        // subtracted in getView.
        time = System.currentTimeMillis()/1000;
        arrNotification=arrNotifications;
        // If any inserted character is '.', '/' or '\'', returning "" throws away the whole
        // inserted chunk, not just that character. Example: pasting "a.b" inserts nothing.
        // Returning null keeps the input unchanged, and deletions (end equals start) always pass.
        filters = new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {

                if (end > start) {

                    // characters that are rejected in file names
                    char[] rejectedChars = new char[] {'.','/','\'','.','/','\'','.','/','\'' };

                    for (int index = start; index < end; index++) {
                        if (new String(rejectedChars).contains(String.valueOf(source.charAt(index)))) {

                            return "";

                        }

                    }

                }

                return null;

            }

        };
        // Called last, because the dialog it builds needs the context stored above.
        downloadDialogCreate();

    }
    

    
    
   
    public  int getCount() {
        return arrNotification.size();
    }

    public  String getItem(int position) {
        return arrNotification.get(position).notificationTitle;
    }
    /**
     * Left-pads to two digits for the date strings. Example: 7 gives "07", and 12 gives "12".
     */
    public static String pad(int c) {
        if (c >= 10)
           return String.valueOf(c);
        else
           return "0" + String.valueOf(c);
     }
	
	 /**
	  * Reuses convertView and its ViewHolder when one is given, but looks up every child view
	  * again on each call. It then fills in text, colours and the date, and attaches new listeners
	  * that capture this row's notification.
	  */
	 @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
         LayoutInflater vi=null;
         final ViewHolder view; 
      
         
         final notificationDetail notification = arrNotification.get(position);
         
         if (convertView == null) {
        	 
             view = new ViewHolder();

             vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             convertView = vi.inflate(R.layout.notificationrow, null);
            

         } else {
             view = (ViewHolder) convertView.getTag();
         }
       	
         
         // These lookups run on every bind, not only on inflation, so the holder always refers to
         // views of the current convertView.
         view.rtmain=(RelativeLayout)convertView.findViewById(R.id.rt_main);
        	view.txtNotificationTitle=(TextView)convertView.findViewById(R.id.noti_title);
        	view.textfile=(TextView)convertView.findViewById(R.id.textfile);
        	view.txt_texts=(TextView)convertView.findViewById(R.id.txt_texts);
        	view.textView1=(TextView)convertView.findViewById(R.id.textView1);
        	view.txtFileName=(TextView)convertView.findViewById(R.id.noti_file);
        	view.txtFileSize=(TextView)convertView.findViewById(R.id.filesize);
        	 view.check = (CheckBox) convertView.findViewById(R.id.cb_notifications);
        	 view.txtfiledate=(TextView)convertView.findViewById(R.id.filedate);
     		convertView.setTag(view);
             // Only the ".zip" suffix is removed for display; the stored FileName keeps it for the
             // download.
             view.textView1.setText("DateTime :");
			
         	view.txtFileName.setText(notification.FileName.replace(".zip", ""));
			
			
         	view.txtFileName.setAlpha(0.6f);
         	view.txtFileSize.setAlpha(0.6f);
         	view.txtfiledate.setAlpha(.6f);
           
         	
             
         	view.txtNotificationTitle.setText(notification.notificationTitle);
         	
         	view.txtFileSize.setText(notification.fileFileSize);
			
    			
         	// A record whose isdelete is "true" gets a red background with white text. Every other
         	// value restores white and black, which a recycled row needs so it does not keep the
         	// red style.
         	if(notification.isdelete.equals("true"))
         	{
         		
         		view.rtmain.setBackgroundColor(Color.parseColor("#DF514F"));
         		view.txtNotificationTitle.setTextColor(Color.WHITE);
         		view.textfile.setTextColor(Color.WHITE);
         		view.txt_texts.setTextColor(Color.WHITE);
         		view.textView1.setTextColor(Color.WHITE);
         		view.txtFileName.setTextColor(Color.WHITE);
         		view.txtFileSize.setTextColor(Color.WHITE);
         		view.txtfiledate.setTextColor(Color.WHITE);
         	}
         	else
         	{
         		view.rtmain.setBackgroundColor(Color.parseColor("#ffffff"));
         		view.txtNotificationTitle.setTextColor(Color.BLACK);
         		view.textfile.setTextColor(Color.BLACK);
         		view.txt_texts.setTextColor(Color.BLACK);
         		view.textView1.setTextColor(Color.BLACK);
         		view.txtFileName.setTextColor(Color.BLACK);
         		view.txtFileSize.setTextColor(Color.BLACK);
         		view.txtfiledate.setTextColor(Color.BLACK);
         	}
         	
	         // The shown date is adapter creation time minus FileDate, in seconds, then scaled to
	         // milliseconds. Example: time 1,700,000,000 and FileDate 3,600 give 1,699,996,400 s.
	         // A non-numeric FileDate throws NumberFormatException from parseLong.
	         long newtime=time-Long.parseLong(notification.FileDate);
	         
			
	         newtime=newtime*1000;
	        
	         
	         // Fields are read in the device's default time zone; the ENGLISH locale only chooses
	         // the calendar type. MONTH counts from zero, hence the +1 when formatting, e.g.
	         // "05-03-2024 14:07:09".
	         Calendar c = Calendar.getInstance(Locale.ENGLISH);
		     c.setTimeInMillis(newtime);
		     int mYear = c.get(Calendar.YEAR);
		     int mMonth = c.get(Calendar.MONTH);
		     int mDay = c.get(Calendar.DAY_OF_MONTH);
		     int hr =c.get(Calendar.HOUR_OF_DAY);
		     int min=c.get(Calendar.MINUTE);
		     int sec=c.get(Calendar.SECOND);
		     String str = pad(mDay)+"-"+ pad(mMonth +1)+"-"+mYear+" "+
				     pad(hr)+":"+pad(min)+":"+pad(sec);
		     view.txtfiledate.setText(str);
         	
         	// isChecked holds one of three states: "gone" hides the checkbox, "visible" shows the
         	// empty icon, and any other value (the code writes "invisible") shows the selected
         	// icon.
         	if(notification.isChecked.equals("gone"))
         	{
         		view.check.setVisibility(View.GONE);
         	}
         	else if(notification.isChecked.equals("visible"))
         	{
         		view.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
         		view.check.setVisibility(View.VISIBLE);
         		
         	}
         	else
         	{
         		view.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
         		view.check.setVisibility(View.VISIBLE);
         	}
         	// The checked state of the CheckBox itself is never read. Each change flips isChecked
         	// between "visible" and "invisible", and the shared list follows that flip.
         	view.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 if(notification.isChecked.equals("visible"))
					 {
							notification.isChecked="invisible";
						 view.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
						 arrCheckedNotification.add(notification.notificationId);
					 }
					 else
					 {
							notification.isChecked="visible";
						 view.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
						 
						 arrCheckedNotification.remove(notification.notificationId);
					 }	
					 // The delete control is enabled and fully opaque while at least one id is
					 // selected, and dimmed to half opacity when none is.
					 if(arrCheckedNotification.size()>0)
					 {
						 NotificationDialog.ImgDelte.setEnabled(true);
						 NotificationDialog.ImgDelte.setVisibility(View.VISIBLE);
						NotificationDialog.ImgDelte.setAlpha(1.0f);

					 }
					 else
					 {
						 NotificationDialog.ImgDelte.setAlpha(0.5f);
						 NotificationDialog.ImgDelte.setEnabled(false);

					 }
					 // Select-all shows as selected only when the counts match. It compares list
					 // sizes, so if the static list holds ids from elsewhere the counts can match
					 // without every row of this adapter being selected.
					 if(arrCheckedNotification.size()==arrNotification.size())
					 {
						 NotificationDialog.isSelected=true;
						 NotificationDialog.ImgSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
					 }
					 else
					 {
						 NotificationDialog.isSelected=false;
						 NotificationDialog.ImgSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
					 }
					
				}
			});
			        
			// Rows with a hidden checkbox start the download flow. Any other tap toggles the
			// selection exactly as the checkbox listener does.
			convertView.setOnClickListener(new View.OnClickListener() {
				
					  public void onClick(View v) {
						  if(notification.isChecked.equals( "gone"))
							{
					    	
					    	  downloadDialog.show();
					    	  
				    	    	 // Both buttons are disabled when clicked to block a second tap,
				    	    	 // so they are enabled again before each new use of the shared
				    	    	 // dialog.
				    	    	 btnOk.setEnabled(true);
				    	    	 btnCancel.setEnabled(true);
					    	  btnOk.setOnClickListener(new View.OnClickListener(){
	    			    		  public void onClick( View v )
	    			    		  {
	    			    			  
	    			    			  btnOk.setEnabled(false);
	    			    			  downloadDialog.dismiss();
	    			    			  
	    		    					Boolean fromaddnote=false;
										// fromaddnote is true only when the context is an AddNote
										// whose static title shows this note's name; fromdrawing
										// does the same for DrawingActivity.
										if((context instanceof AddNote)
												&& AddNote.title.getText().toString().trim().equals(notification.FileName.replace(".zip", ""))) {
											fromaddnote = true;
										}
										
										Boolean fromdrawing=false;
										if((context instanceof DrawingActivity)
												&& DrawingActivity.title.getText().toString().trim().equals(notification.FileName.replace(".zip", ""))) {
											fromdrawing = true;
										}

										   File fileDirectory;
								         fileDirectory = new File(CommonUtilities.staticFilePath+"/.raltalio/");
								         File fdown = new File(fileDirectory, notification.FileName.replace(".zip", ""));
										// A direct download needs the name to be absent from the
										// search list, not open in either editor, and with no
										// folder of that name under the hidden directory.
										// Otherwise the rename/override dialog is shown.
										if(!containsFileName(CommonUtilities.arrSearchFiles,notification.FileName.replace(".zip", ""))&&!fromaddnote&&!fromdrawing&&!fdown.exists())
										{
											
											if(CommonUtilities.isNetworkOnline(context))
											{
											progress=0;
											// Written before the task starts; doInBackground reads
											// this field to name the target folder.
											filename_value=notification.FileName.replace(".zip", "");
											
											Calendar c = Calendar.getInstance();
									         c.setTimeInMillis(System.currentTimeMillis());
									         int mYear = c.get(Calendar.YEAR);
									         int mMonth = c.get(Calendar.MONTH);
									         int mDay = c.get(Calendar.DAY_OF_MONTH);
									         int hr =c.get(Calendar.HOUR_OF_DAY);
									         int min=c.get(Calendar.MINUTE);
									         int sec=c.get(Calendar.SECOND);
									          // The date string uses "/ " between the date and the
									          // time, unlike the row display, and is built with
									          // Dashboard.pad.
									          String str = Dashboard.pad(mDay)+"-"+Dashboard.pad(mMonth +1)+"-"+mYear+"/ "+Dashboard.pad(hr)+":"+Dashboard.pad(min)+":"+Dashboard.pad(sec);
									         
										     
										     
										     fileDetail fd=new fileDetail();
										     fd.fileName=filename_value;
										     fd.fileDate=str;
										     fd.fileModifiedDate=c.getTime();
										     
										   
											    // The note is listed before the download finishes.
											    // onPostExecute takes it out of both lists again if
											    // the task returns null.
											    CommonUtilities.arrFiles.add(fd);
												CommonUtilities.arrSearchFiles.add(fd);
												 new  DownloadFileFromURL(notification.FileName, fd).execute(notification.fileUrl);
							    			}
											else
											{
												SuccessFullDialog sc=new SuccessFullDialog();
												sc.createDialog((Activity)context, context);
												sc.message("No Internet Connection", "Can't download note. please check your internet connection.");	
												}
										}
										else
										{
											// Built anew for each tap; its button states are
											// recomputed from the search list now and again on
											// each edit.
											final  Dialog dialog = new Dialog(context);
					    	    			dialog.setContentView(R.layout.dialoge_override);
					    				    
					    	    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					    				
					    	       
					    				    
					    				    Button override = (Button) dialog.findViewById(R.id.overrite);
					    				    Button rename = (Button) dialog.findViewById(R.id.rename);
					    					Button cancle = (Button) dialog.findViewById(R.id.cancle);
					    				   

					    					EditText filename = (EditText)dialog.findViewById(R.id.filename); 
					    				// The maximum length is the larger of the note name's
					    				// length and 25 on tablets, or 15 otherwise. Example: a
					    				// 30-character name on a phone allows 30 characters, and a
					    				// 10-character name allows 15.
					    				if(CommonUtilities.istablet==true)
					    					{
					    						if(notification.FileName.replace(".zip", "").length()>=25){
								                    InputFilter[] filterArray = new InputFilter[2];
								                    filterArray[0] = new InputFilter.LengthFilter(notification.FileName.replace(".zip", "").length());
								                    filterArray[1] = filters;
								                    filename.setFilters(filterArray);

													}
								                    else
								                    {
								                    	InputFilter[] filterArray = new InputFilter[2];
								                    filterArray[0] = new InputFilter.LengthFilter(25);
								                    filterArray[1] = filters;
								                    filename.setFilters(filterArray);
								                    
								                    }
					    					}
					    					else
					    					{
					    						if(notification.FileName.replace(".zip", "").length()>=15){
								                    InputFilter[] filterArray = new InputFilter[2];
								                    filterArray[0] = new InputFilter.LengthFilter(notification.FileName.replace(".zip", "").length());
								                    filterArray[1] = filters;
								                    filename.setFilters(filterArray);

													}
								                    else
								                    {
								                    	InputFilter[] filterArray = new InputFilter[2];
								                    filterArray[0] = new InputFilter.LengthFilter(15);
								                    filterArray[1] = filters;
								                    filename.setFilters(filterArray);
								                    
								                    }
					    					}
					    				                    
					    				                    // Pre-filled with the current name, which at this
					    				                    // point is usually in the search list, so override
					    				                    // starts enabled and rename disabled.
					    				                    filename.setText(notification.FileName.replace(".zip", ""));
					    					
					    				                    String s=filename.getText().toString().trim();
			   				                       			// Empty input disables both choices. A name already
			   				                       			// in the list enables only override, and a new name
			   				                       			// enables only rename.
			   				                       			if(s.length()==0)
			   				                       			{
			   				                       		rename.setEnabled(false);
			   				                       	 rename.setClickable(false);
			   				                       	override.setEnabled(false);
					    			                       	 override.setClickable(false);
			   				                       			rename.setAlpha(0.5f);
			   				                       		override.setAlpha(0.5f);
			   				                       			rename.setBackgroundResource(R.drawable.yes_button);
					    			                       	 override.setBackgroundResource(R.drawable.yes_button);
			   				                       				}
			   				                       			else
			   				                       			{
			   				                       	
			   				                       					if(containsFileName(CommonUtilities.arrSearchFiles, s))
							                                   		{
					    			                       
								                                   		 rename.setEnabled(false);
								                                	 rename.setClickable(false);
								                       			
								                                	 override.setEnabled(true);
								                                	 override.setClickable(true);
								                                    
								                                	
								                                	 rename.setAlpha(0.5f);
								                                	 override.setAlpha(1.0f);
								                                	 rename.setBackgroundResource(R.drawable.yes_button);
								                                	 override.setBackgroundResource(R.drawable.yes_button);
								                                   			}
								                                   		else
								                                   		{
								                                   		 override.setEnabled(false);
							                                     		 override.setClickable(false);
								                                      
								                                		 rename.setEnabled(true);
								                                	 rename.setClickable(true);
								                                	 rename.setAlpha(1.0f);
								                                	 override.setAlpha(0.5f);
								                                	 override.setBackgroundResource(R.drawable.yes_button);
							                                	 rename.setBackgroundResource(R.drawable.yes_button);
							                                   			}
			   				                       			}
					    				                    
					    				                    // Repeats the same three-way button logic on every
					    				                    // edit, and clears any error shown earlier by the
					    				                    // rename or override handlers.
					    				                    filename.addTextChangedListener(new TextWatcher(){
										                        public void onTextChanged(CharSequence str, int start, int before, int count) {
											                       
											                        	filename.setError(null);
											                        	
											                        	String s=filename.getText().toString().trim();
											                        	if(s.length()==0)
											                			{
											                				rename.setEnabled(false);
											                       	 rename.setClickable(false);
											                				override.setEnabled(false);
											                				override.setClickable(false);
											                				rename.setAlpha(0.5f);
											                				override.setAlpha(0.5f);
											                				rename.setBackgroundResource(R.drawable.yes_button);
											                       	 override.setBackgroundResource(R.drawable.yes_button);
											                			}
											                			else
											                			{
											                	
													                	   	if(containsFileName(CommonUtilities.arrSearchFiles, s))
											                        		{
													                	   			
											                        			 	rename.setEnabled(false);
											                        			rename.setClickable(false);
											                        			
											                        			 override.setEnabled(true);
											                        		override.setClickable(true);
											                        			
											                        			rename.setAlpha(0.5f);
											                        			override.setAlpha(1.0f);
											                        			rename.setBackgroundResource(R.drawable.yes_button);
											                        			override.setBackgroundResource(R.drawable.yes_button);
											                        			}
											                			
													                	   		else
													                	   		{
													                	   			override.setEnabled(false);
													                	   		 override.setClickable(false);
													                	   			 rename.setEnabled(true);
													                	   			rename.setClickable(true);
													                	   			
													                	   		rename.setAlpha(1.0f);
													                	   	override.setAlpha(0.5f);
													                	   		override.setBackgroundResource(R.drawable.yes_button);
											                			 rename.setBackgroundResource(R.drawable.yes_button);
													                	   		}
											                			
											                			}
											                	   	
										                        }
										                        
										                        public void beforeTextChanged(CharSequence s, int start,
										                        		int count, int after) {
										                        }
										                        
										                        
										                        public void afterTextChanged(Editable s) {
										                           
										                    }
										                 });
										
						    		
						    				    
						    				    cancle.setOnClickListener(new View.OnClickListener(){
							    			    		  public void onClick( View v )
							    			    		  {
							    			    			  dialog.dismiss();
							    			    		  }	
							    			    		  });
							    			    		  // Checks the rule again on click: the name must be
							    			    		  // non-empty, not in the list, and not the title open
							    			    		  // in AddNote or DrawingActivity. Only then is the
							    			    		  // dialog dismissed and the download started under
							    			    		  // the new name.
							    			    		  rename.setOnClickListener(new View.OnClickListener(){
							    			    			  public void onClick( View v )
							    				    		  {
							    			    				  
							    			    				  String s=filename.getText().toString().trim();
							    			    				  
							    			    				  
							    			    				  	// These flags only test the context type; unlike the
							    			    				  	// row-tap check, the title comparison happens below
							    			    				  	// against the typed name s.
							    			    				  	Boolean fromaddnote=false;
																	if((context instanceof AddNote)) {
																		fromaddnote = true;
																		
																	}
																	else
																	{
																		fromaddnote = false;
																	}
																
																	Boolean fromdrawing=false;
																	if((context instanceof DrawingActivity)) {
																		fromdrawing = true;
																		
																	}
																	else
																	{
																		fromdrawing = false;
																	}
							    			    				  
							    			    				  
							    			    				  if(s.length()==0)
							    		                            {
							    			    	    			 
							    		                            	filename.setError("please enter file name");
							    			    	    		}
							    				    	    		else
							    				    	    		{
							    				    	    			
							    				    	    			 if(containsFileName(CommonUtilities.arrSearchFiles,s))
							    				    	    	    		{
							    				    	    				 filename.setError("Note with the same name already exists in list. What you want to do?");
							    				    	    			    		}
							    				    	    			 else if(fromaddnote&&AddNote.title.getText().toString().trim().equals(s))
							    			    						 	{
							    		    								filename.setError("Please give another title to this note as same name note has been opened.");  
							    			    						 	}
							    				    	    			 else if(fromdrawing&&DrawingActivity.title.getText().toString().trim().equals(s))
							    			    						 	{
							    		    								filename.setError("Please give another title to this note as same name note has been opened.");  
							    			    						 	}
							    				    	    			else
						       					    	    			   {
						       					    	    				dialog.dismiss();
						       					    	    				
						       					    	 					if(CommonUtilities.isNetworkOnline(context))
						       					    	 					{
						       					    	 					// Tells doInBackground to use its rename branch for
						       					    	 					// this download.
						       					    	 					renamefile=true;
						       					    	 					filename_value=s;
						       					    	 					progress=0;
						       										
						       											Calendar c = Calendar.getInstance();
						       									         c.setTimeInMillis(System.currentTimeMillis());
						       									         int mYear = c.get(Calendar.YEAR);
						       									         int mMonth = c.get(Calendar.MONTH);
						       									         int mDay = c.get(Calendar.DAY_OF_MONTH);
						       									         int hr =c.get(Calendar.HOUR_OF_DAY);
						       									         int min=c.get(Calendar.MINUTE);
						       									         int sec=c.get(Calendar.SECOND);
						       									         String str = Dashboard.pad(mDay)+"-"+Dashboard.pad(mMonth +1)+"-"+mYear+"/ "+Dashboard.pad(hr)+":"+Dashboard.pad(min)+":"+Dashboard.pad(sec);
						       									         
						       										     
						       										     
						       										     // A new list entry is made for the new name. It is
						       										     // passed to the task so a failed download can remove
						       										     // it.
						       										     fileDetail fd=new fileDetail();
						       										     fd.fileName=filename_value;
						       										     fd.fileDate=str;
						       										     fd.fileModifiedDate=c.getTime();
						       										     
						       										   
						       											    CommonUtilities.arrFiles.add(fd);
						       												CommonUtilities.arrSearchFiles.add(fd);
						       												
						       											    
						       											new  DownloadFileFromURL(notification.FileName, fd).execute(notification.fileUrl);
						       							    				 	}
						       					    	    					else
						       					    	    					{
						       					    	    						SuccessFullDialog sc=new SuccessFullDialog();
						       											sc.createDialog((Activity)context, context);
						       											sc.message("No Internet Connection", "Can't download note. please check your internet connection.");															
						       					    	    					}
						   			    				 						  
						       					    	    			   }	    	    			   
							    				    	    	    	}
							    		
							    			    		  }	
							    			    		  });
							    				  	// Override accepts only a name already in the search
							    				  	// list, not the title open in an editor. It
							    				  	// downloads into that folder with renamefile
							    				  	// cleared.
							    				  	override.setOnClickListener(new View.OnClickListener(){
							    			    		  public void onClick( View v )
							    				    		  {
							    		
							    			    			String s=filename.getText().toString().trim();
							    				    	    		
							    				    	    		 if(containsFileName(CommonUtilities.arrSearchFiles, filename.getText().toString().trim()))
						    				    	    	    		{
							    				    	    			 Boolean fromaddnote=false;
							    				    	    			 if((context instanceof AddNote)) {
																			fromaddnote = true;
																			
																		}
																		else
																		{
																			fromaddnote = false;
																		}
																	
																		Boolean fromdrawing=false;
																		if((context instanceof DrawingActivity)) {
																			fromdrawing = true;
																			
																		}
																		else
																		{
																			fromdrawing = false;
																		}
																	
																			
							    				    	    			 if(fromaddnote&&AddNote.title.getText().toString().trim().equals(s))
									    			    						 	{
									    			    						 		filename.setError("Please give another title to this note as same name note has been opened.");
									    			    						 	}
					    				    	    	    				else if(fromdrawing&&DrawingActivity.title.getText().toString().trim().equals(s))
									    			    						 	{
									    			    						 		filename.setError("Please give another title to this note as same name note has been opened.");
									    			    						 	}
									    			    					 else
								    		    					   {
									    			    						 if(CommonUtilities.isNetworkOnline(context))
									       					    	 					{
									    			    								progress=0;
									    			    								filename_value=s;
									    			    								renamefile=false;
									    			    								
									    				    	    			dialog.dismiss();
									    				    	    		// Passes null as the added entry because the name is
									    				    	    		// already listed; a failure then removes nothing
									    				    	    		// from the lists.
									    				    	    		new  DownloadFileFromURL(notification.FileName, null).execute(notification.fileUrl);
									    				    	    			
									    				    	    				}
									    			    						 else
									    			    						 {
									    			    							 dialog.dismiss();
									    			    							 SuccessFullDialog sc=new SuccessFullDialog();
																					sc.createDialog((Activity)context, context);
										     										sc.message("No Internet Connection", "Can't download note. please check your internet connection.");
									    			    						 }
								    		    					   }
								    				    	    		}
					    				    	    	    		else
					    				    	    	    		{
					    				    	    	    			filename.setError("This file note not availbale in your note list.please enter another name which r available in your note list");
							    				    	    	    		}
							    				    	    		 
							    			    		  }	
							    			    		  });
												   
					    				
					    				
					    					dialog.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
						    					dialog.show();
										}
						
							    		}
										});
							}
										else
										{
											
												// Same toggle as the checkbox listener, for taps
												// anywhere on a row whose checkbox is shown.
												if(notification.isChecked.equals("visible"))
												 {
														notification.isChecked="invisible";
													 view.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
													 arrCheckedNotification.add(notification.notificationId);
												 }
												 else
												 {
														notification.isChecked="visible";
													 view.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
													 
													 arrCheckedNotification.remove(notification.notificationId);
												 }	
												 if(arrCheckedNotification.size()>0)
												 {
													 NotificationDialog.ImgDelte.setEnabled(true);
													 NotificationDialog.ImgDelte.setVisibility(View.VISIBLE);
													NotificationDialog.ImgDelte.setAlpha(1.0f);

												 }
												 else
												 {
													 NotificationDialog.ImgDelte.setAlpha(0.5f);
													 NotificationDialog.ImgDelte.setEnabled(false);

												 }
												 if(arrCheckedNotification.size()==arrNotification.size())
												 {
													 NotificationDialog.isSelected=true;
													 NotificationDialog.ImgSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
												 }
												 else
												 {
													 NotificationDialog.isSelected=false;
													 NotificationDialog.ImgSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
												 }
											
										}
									}
								});
        
         return convertView;
     
     }
	/**
	 * Linear search by exact, case-sensitive fileName equality. An empty list gives false, and
	 * duplicates need no special handling because the first match returns.
	 */
	public static boolean containsFileName(ArrayList<fileDetail> searchList,
            String searchTerm)
			
	{
		
		for (fileDetail s : searchList) 
		{	
		if (s.fileName.equals(searchTerm))
		{	
		return true;
		}
		}
		
		return false;
	}

	 /**
	  * Holds the row's child views; getView stores it as the view tag and reads it back for
	  * recycled rows.
	  */
	 static class ViewHolder{
		TextView txtNotificationTitle,txtFileName,textfile,txt_texts,txtfiledate,textView1,txtFileSize;
		 CheckBox check;
		 RelativeLayout rtmain;
	 }
	 /**
	  * path must end with a separator because names are joined by plain concatenation. Every entry
	  * is written under path, then the zip itself is deleted. Returns false on any IOException; in
	  * that case the zip is not deleted.
	  */
	 private static boolean unpackZip(String path, String zipname)
	    {       
	       
	         InputStream is;
	         ZipInputStream zis = null;
	         FileOutputStream fout = null;
	         try 
	         {
	             String filename;
	             is = new FileInputStream(path + zipname);
	             zis = new ZipInputStream(new BufferedInputStream(is));          
	             ZipEntry ze;
	             byte[] buffer = new byte[1024];
	             int count;
	             File baseDir = new File(path);

	             // Each entry is checked against the base directory first, so a name such as
	             // "../x" whose canonical path leaves path is skipped, not written.
	             while ((ze = zis.getNextEntry()) != null) 
	             {
	                 filename = ze.getName();

	                 if (!isInsideDirectory(baseDir, new File(path + filename))) {
	                    zis.closeEntry();
	                    continue;
	                 }
	                
	                 // Need to create directories if not exists, or
	                 // it will generate an Exception...
	                 if (ze.isDirectory()) {
	                    // Directory entries are created with mkdirs; a file entry relies on its
	                    // parent folder existing already or being listed earlier as a directory
	                    // entry.
	                    File fmd = new File(path + filename);
	                    fmd.mkdirs();
	                    continue;
	                 }

	                 // Each file entry gets its own stream, closed before the next entry. The
	                 // finally block closes only the last one, in case an error interrupts a
	                 // write.
	                 fout = new FileOutputStream(path + filename);

	                 while ((count = zis.read(buffer)) != -1) 
	                 {
	                     fout.write(buffer, 0, count);             
	                 }

	                 fout.close();               
	                 zis.closeEntry();
	            }

	            
	            // The zip is deleted only after the stream is closed and every entry has been
	            // read.
	            zis.close();
	            File F = new File(path, zipname);
				
				F.delete();
	        }
	        catch(IOException e)
	        {
	            e.printStackTrace();
	            return false;
	        }
	        finally
	        {
	            try
	            {
	                if (fout != null) {
	                    fout.close();
	                }
	                if (zis != null) {
	                    zis.close();
	                }
	            }
	            catch(IOException e)
	            {
	            }
	        }

	       return true;
	    }

	 /**
	  * Compares canonical paths, which resolves ".." and symbolic links. The trailing separator
	  * stops "/data/notes" from counting as a prefix of "/data/notes2/x". Throws IOException if a
	  * path can't be resolved, which unpackZip treats as a failure.
	  */
	 private static boolean isInsideDirectory(File baseDir, File target) throws IOException
	    {
	        String basePath = baseDir.getCanonicalPath();
	        if (!basePath.endsWith(File.separator)) {
	            basePath = basePath + File.separator;
	        }
	        return target.getCanonicalPath().startsWith(basePath);
	    }
	 
	 /**
	  * Builds the shared "Save Note" confirmation dialog once. Only Cancel is wired here; getView
	  * sets the OK action on each row tap.
	  */
	 public void downloadDialogCreate()
	 {
		 downloadDialog = new Dialog(context);
 	    
 	    downloadDialog.setContentView(R.layout.dialogeerror);
 
 	   downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	 	   downloadDialog.getWindow().getAttributes().windowAnimations =R.style.saveanim;
 	   
 	    btnOk = (Button) downloadDialog.findViewById(R.id.ok);
 	    btnCancel=(Button) downloadDialog.findViewById(R.id.cancle);
 	    
 	 
 	 ((TextView)downloadDialog.findViewById(R.id.textViewtitle)).setText("Save Note");
	  ((TextView)downloadDialog.findViewById(R.id.txt_texts)).setText("Are you sure you want to download selected note?");
 	
 	    
 	    btnCancel.setOnClickListener(new View.OnClickListener(){
 			  public void onClick( View v )
 			  {
 			 		btnCancel.setEnabled(false);
 				  downloadDialog.dismiss();
 			  }	
 			  });
 	    
 	   
 	  downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
	 }


 /**
  * Downloads one note zip and installs it as a folder. fileName is the server file name including
  * ".zip", and the target folder name comes from filename_value and renamefile as they stand when
  * the task runs.
  */
 class DownloadFileFromURL extends AsyncTask<String, String, String> {

	 private String fileName;
	 /**
	  * The list entry added before the download, or null when nothing was added; onPostExecute
	  * removes it on failure.
	  */
	 private fileDetail fileAdded;

    public DownloadFileFromURL(String fileName, fileDetail fileAdded) {
    	
		
		this.fileName=fileName;
		this.fileAdded=fileAdded;
		// Raised for every download; nothing in this class sets it back to false.
		NotificationDialog.isDownloadfile=true;

		
	}

	/**
	 * Before starting background thread
	 * Show Progress Bar Dialog
	 * */
	@Override
       protected void onPreExecute() {
           super.onPreExecute();
      
     	   // A new non-cancelable progress dialog for each download, which onPostExecute
     	   // dismisses.
     	   dialog = new Dialog(context);
 	    
     	   dialog.setContentView(R.layout.progressdialoge);
       
     	   pw_two = (ProgressWheel)dialog.findViewById(R.id.progressBarTwo);
     	  dialog.setCancelable(false);
     	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			       
     	    dialog.show();	
     	   // If a previous progress thread is still running, it keeps polling and now drives the
     	   // new wheel, because pw_two was just replaced.
     	   if(!running)
	  		{
	  			progress=0;
	  			pw_two.resetCount();
	  			
	  		    new Thread(r).start();
	  		    
	  		}
       }

       /**
        * Downloading file in background thread
        * */
      
       protected String doInBackground(String... f_url) {
           int count;
           InputStream input = null;
           OutputStream output = null;
           try {
           	
           	// The address is passed through CommonUtilities.URLEncode, and any '?' left in the
           	// result is turned into "%3f", so it goes into the path and starts no query string.
           	URL url = new URL(CommonUtilities.URLEncode(f_url[0]).replace("?", "%3f"));
           System.out.println("here url"+url);
           URLConnection conection = url.openConnection();
           
                   
           conection.connect();
           // total size, used for the progress percentage
           int lenghtOfFile = conection.getContentLength();

           // input streams we need
           
           input = new BufferedInputStream(url.openStream(), 8192);
         // f is the final folder under the hidden ".raltalio" directory. tempname is the working
         // folder, joined straight onto staticFilePath, that receives the zip before it is
         // unpacked.
         File f;
           File tempname;
           String newfilename=filename_value;
          
           if(renamefile)
       	    {
          
        	String filename=fileName.replace(".zip", "");
        	
           	f = new File(CommonUtilities.staticFilePath+ "/.raltalio/"+newfilename+"/");
           	  tempname = new File(CommonUtilities.staticFilePath+newfilename+"/");
           	
      	     
          	 // The working folder is cleared and recreated before each download, so leftovers from
          	 // an earlier attempt are not unpacked again.
          	 CommonUtilities.deleteDirectory(tempname);
     		  
     		  tempname.mkdirs();
     		 output = new FileOutputStream(CommonUtilities.staticFilePath+newfilename+"/"+filename+".zip");
           
       	    }
       	    else
       	    {
       	    	String filename=fileName.replace(".zip", "");
       	   f = new File(CommonUtilities.staticFilePath+ "/.raltalio/"+filename_value+"/");
       	  tempname = new File(CommonUtilities.staticFilePath+filename_value+"/");
     		  CommonUtilities.deleteDirectory(tempname);
     		  tempname.mkdirs();
     		 output = new FileOutputStream(CommonUtilities.staticFilePath+filename_value+"/"+filename+".zip");
           
       	    }         
        
         
           
           byte data[] = new byte[1024];

           long total = 0;
                             
           // Reads in 1 KB chunks until end of stream. Each chunk is counted for progress before
           // it is written to the zip file.
           while ((count = input.read(data)) != -1) {
               total += count;
               // publishing the progress....
               // After this onProgressUpdate will be called
               if(lenghtOfFile>0)
               {
               	// Only reported when the server sent a length. Example: 512 of 2048 bytes gives
               	// "25", which onProgressUpdate turns into progress 100. The long arithmetic avoids
               	// int overflow on large files.
               	publishProgress(""+(int)((total*100)/lenghtOfFile));
               }
               
               // writing data to file
               output.write(data, 0, count);
           }
           // The rename branch creates the final folder first and deletes it again if unpacking
           // fails. It then moves the working folder onto it.
           if(renamefile)
       	    {
       	    
          	String filename=fileName.replace(".zip", "");
          	
          	f.mkdir();
           	
        	if(!unpackZip(CommonUtilities.staticFilePath+newfilename+"/",filename+".zip"))
        	{
        		f.delete();
        		throw new IOException("Can't unpack "+filename+".zip");
        	}
           
           // The result of renameTo is not checked. The preview image inside, named after the
           // server file, is then renamed to the chosen name.
           tempname.renameTo(f);

        	   File tempnameimage = new File(f.getAbsolutePath()+ "/"+filename+".png"); 	                           
        	   File tempnameimagenew = new File(f.getAbsolutePath()+ "/"+newfilename+".png"); 					
        	 
           Log.i("FILE----->OLD", tempnameimage.getAbsolutePath());
           Log.i("FILE----->NEW", tempnameimagenew.getAbsolutePath());
        
           tempnameimage.renameTo(tempnameimagenew);
       	   
       	    }
       	    else
       	    {
       	  
           	String filename=fileName.replace(".zip", "");
           	// Failure to unpack throws, which ends in the catch below and makes the task return
           	// null.
           	if(!unpackZip(CommonUtilities.staticFilePath+filename_value+"/",filename+".zip"))
           	{
           		throw new IOException("Can't unpack "+filename+".zip");
           	}

           // In the override branch any existing folder with this name is removed first, so the
           // moved working folder replaces it.
           CommonUtilities.deleteDirectory(f);
           
           tempname.renameTo(f);
           File tempnameimage = new File(f.getAbsolutePath()+ "/"+filename+".png"); 					
        	   File tempnameimagenew = new File(f.getAbsolutePath()+ "/"+filename_value+".png"); 					
          
           // Renames the image named after the server file to match the folder name, e.g.
           // "Report.png" to "Report2.png".
           tempnameimage.renameTo(tempnameimagenew);
          
           }
           // flushing output
           output.flush();
           
           // closing streams
           output.close();
           input.close();
           
           // The URL is returned only when every step ran; any exception, including a failed
           // unpack, is swallowed and ends in null, which onPostExecute reads as failure.
           return f_url[0];

       } catch (Exception e) {
       }
       finally
       {
           // Runs on both success and failure; streams already closed above are simply closed
           // again.
           try
           {
               if(output!=null)
               {
                   output.close();
               }
               if(input!=null)
               {
                   input.close();
               }
           } catch (IOException e) {
           }
       }

       return null;
   }
   /**
    * Updating progress bar
    * */
   protected void onProgressUpdate(String... progress1) {
       // setting progress percentage
	   progress= Integer.parseInt(progress1[0]) *4;

   }

   /**
    * After completing background task
    * Dismiss the progress dialog
    * **/
   @Override
   protected void onPostExecute(String file_url) {
       // dismiss the dialog after the file was downloaded
	   dialog.dismiss();
	   // Stops the progress thread's loop even if it never reached 360, e.g. for a server with no
	   // length.
	   running=false;
	   // Null means doInBackground failed. The entry listed before the download is taken back out
	   // of both lists, and a failure message is shown.
	   if(file_url==null)
	   {
		   // the note was put into the lists before the download; a failed one is taken out again
		   if(fileAdded!=null)
		   {
			   CommonUtilities.arrFiles.remove(fileAdded);
			   CommonUtilities.arrSearchFiles.remove(fileAdded);
		   }
		   SuccessFullDialog sc=new SuccessFullDialog();
		   sc.createDialog((Activity)context, context);
		   sc.message("Download Failed", "Can't download note. please try again.");
	   }

   }

}
}
