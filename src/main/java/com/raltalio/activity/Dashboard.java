/*
 * Main screen of a notes app. It lists the note folders kept under ".raltalio" in the app's files
 * directory in a grid, and lets the user filter them by name or by a date picked in a calendar
 * dialog. Getallfile scans that folder and fills the shared CommonUtilities.arrFiles and
 * arrSearchFiles lists. The search box, the calendar and the edit toggle then rebuild arrFiles
 * from arrSearchFiles and reset the grid adapter. A file passed in the launching intent's data is
 * checked by checkImportable, copied into the notes folder and unpacked by ppttofolder. A static
 * Timer blinks the notification badge, and the Bluetooth button starts Bluetooth_Service behind a
 * dialog whose dismissal stops the service and reloads the list.
 */
package com.raltalio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dropbox.client2.session.Session;
import com.raltalio.adapter.CalendarAdapter;
import com.raltalio.adapter.FilebaseAdpater;
import com.raltalio.dialog.DropBoxDialog;
import com.raltalio.dialog.LoginDialog;
import com.raltalio.dialog.NotificationDialog;
import com.raltalio.dialog.SuccessFullDialog;
import com.raltalio.dialog.UpdateProfileDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.JSONParser;
import com.raltalio.ppt.ppttofolder;
import com.raltalio.www.R;
import com.raltalio.www.customClass.calendarEvent;
import com.raltalio.www.customClass.fileDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * State is split between instance fields and static fields, both here and in CommonUtilities. The
 * static header views are reassigned by each new Dashboard's initControls, so they point at the
 * latest created screen.
 */
public class Dashboard extends Activity {

	/**
	 * Request code for the discoverability prompt. It is passed to startActivityForResult and
	 * matched again in onActivityResult.
	 */
	private static final int REQUEST_DISCOVERABLE = 1;

	/**
	 * month is the month the calendar dialog shows, moved by setNextMonth and setPreviousMonth.
	 * itemmonth starts as a separate clone of it.
	 */
	public GregorianCalendar month, itemmonth;// calendar instances.
	public CalendarAdapter adapterr;// adapter instance
	/**
	 * Created in calendarDialogCreate, so it stays null until the calendar is first opened. It
	 * posts calendarUpdater on the UI thread.
	 */
	public Handler handler;// for grabbing some event values for showing the dot
							// marker.
	public static ImageView img_EditNote,img_UserProfile,img_SearchNote;
	/**
	 * Holds the start dates that calendarUpdater hands to CalendarAdapter.
	 */
	private ArrayList<String> items; // container to store calendar items which
										// needs showing the event marker
	private ArrayList<calendarEvent> arrEvents;
	boolean direct_login = false, islogindialoge = true;
	private ImageView img_AddNote, img_SearchIcon, img_Calender;
	private ImageView img_Close,img_Bluetooth ;
	private EditText edt_SearchFile;

	private RelativeLayout bottomLayout;
	public static RelativeLayout rt_SearchHeader;
	private GridView gridView;
	private FilebaseAdpater fbadapter;

	/**
	 * Result of the last listing of the notes folder, written by Getallfile.doInBackground.
	 */
	private File[] dirFiles;
	private ImageView Img_noteclose;
	private SharedPreferences sharedPref;

	private Dialog calendarDialog;
	private ProgressDialog pd;
	private Context context;
	private LinearLayout rLayout,notification;

	private InputMethodManager inputMethodManager;
	private String url;
	private Display mDisplay;

	/**
	 * Time of the last accepted notification tap, from SystemClock.elapsedRealtime. Another tap
	 * within 1500 ms of it is ignored.
	 */
	private long mLastClickTime = 0;

	/**
	 * Set to false by the clear and close buttons so that the next Getallfile rescans even while
	 * the search header is visible. Getallfile.onPreExecute sets it back to true.
	 */
	boolean isClose = true;
	final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
	private SuccessFullDialog sucessfullDialog=new SuccessFullDialog();

	/**
	 * Whether the grid currently shows notes in edit mode. The edit button flips it, and it starts
	 * as true when the intent carries a "value" extra.
	 */
	private Boolean isedit = false;

	/**
	 * Static flag, reset to false every time onCreate runs.
	 */
	public static boolean isFileClick = false;

	private LoginDialog loginDialog = new LoginDialog();

	private NotificationDialog notificationDialog = new NotificationDialog();

	private UpdateProfileDialog updateDialog = new UpdateProfileDialog();
	private DropBoxDialog dropBoxDialog = new DropBoxDialog();

	/**
	 * Set once calendarDialogCreate has built the dialog. Later taps reuse that dialog, so the
	 * month the user moved to is kept.
	 */
	private Boolean iscalendershown = false;

	/**
	 * The timer is static and shared across Dashboard instances. A cancelled Timer cannot schedule
	 * again, so onCreate replaces it with a new one. Each Dashboard cancels its own blinkTask at
	 * destroy, so the timer does not keep a destroyed Dashboard alive.
	 */
	public static Timer notificationTimer = new Timer();
	/**
	 * This instance's task on the shared timer. onDestroy cancels it.
	 */
	private TimerTask blinkTask;

	private ImageView img_Dropbox;

	/**
	 * Root view recorded by the setContentView overrides, so that onDestroy can pass it to
	 * CommonUtilities.unbindDrawables.
	 */
	private ViewGroup m_contentView;
	

	/**
	 * Tick count of one badge blink. Tick 0 turns the badge red and shows the stored count, ticks
	 * 1 to 9 only count, and tick 10 restores the normal icon and resets to 0. At one tick per
	 * second, the badge stays red for about ten seconds.
	 */
	int counter = 0;

	/**
	 * Taken from BluetoothAdapter.getDefaultAdapter in onCreate and read by ensureDiscoverable.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;

	/**
	 * Reloads calendar events and gives their start dates to the adapter, so that days with events
	 * can show a marker. refreshCalendar posts it again after each month change.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			// Cleared first so that dates from the previous load are not kept next to the new
			// ones.
			items.clear();

			try {

				arrEvents = CommonUtilities.readCalendarEvent(context);

				for (int i = 0; i < arrEvents.size(); i++) {

					calendarEvent cv = arrEvents.get(i);

					itemmonth.add(GregorianCalendar.DATE, 1);
					items.add(cv.startDate);

				}

				// The adapter gets the new dates and is told to redraw the grid.
				adapterr.setItems(items);
				adapterr.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	};
	
	
	/**
	 * Inflates the layout here and routes it through setContentView(View), so each overload
	 * records the root in m_contentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(mainView);
	}
	

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before initControls, because every findViewById call there needs this layout
		// to be set.
		setContentView(R.layout.activity_dashboard);

			
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
		
		// Resets the static state shared with other classes. The blink task does nothing until
		// isnoti is set to true again.
		CommonUtilities.isnoti=false;
		
		CommonUtilities.fonttype="default";
		CommonUtilities.Filename ="";
		isFileClick = false;
		
		// Built before the try block so that the catch can still show the import error.
		sucessfullDialog.createDialog(this,this);
		
		
	
							
					
		try {

			bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

			CommonUtilities.templateName = "a";

	
			// initControls sets context, CommonUtilities.staticFilePath and the view fields.
			// ClickEvents attaches listeners to those views, and the import below builds paths
			// from staticFilePath, so this order is required.
			initControls();
			ClickEvents();


			// onResume later calls resumeDialog on this dialog.
			dropBoxDialog.createDialog(this,this);
			
			this.getWindow().setSoftInputMode(
					  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			
			sharedPref = getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
			

			// Kept in a static field so that the blink task can reach the badge.
			CommonUtilities.notification_layout =  (LinearLayout) findViewById(R.id.notification_layout);
			

			// blink the notification badge for a few seconds when a new notification arrives
			notificationTimer.cancel();
			notificationTimer = new Timer();
			// Runs on the timer's own thread. It only checks isnoti there and hands the view
			// changes to runOnUiThread, because views may only be changed on the UI thread.
			blinkTask = new TimerTask() {  

			    @Override  
			    public void run() {  

			    	if(CommonUtilities.isnoti)
			    	{
			    	runOnUiThread (new Runnable()  
			        {  
			            public void run()  
			            {           
			              
			            	
			            	try
			            	{
			              
			            		if(counter==0)
			            		{
			                    
									CommonUtilities.notification_layout.setBackgroundResource(R.drawable.icon_header_notification_red);

			            			CommonUtilities.txt_notification.setText(sharedPref.getString("NotificationCount", "0"));
			            		}
			            		
			                    if(counter==10)
			                    {
			                    	CommonUtilities.notification_layout.setBackgroundResource(R.drawable.icon_header_notification);
			                    	CommonUtilities.isnoti=false;
			                    	counter=0;
			                    }
			                    else
			                    {
			                    	counter++;
			                    }
			                
			            	}
			            	catch(Exception ex)
			            	{
			            		
			            	}
			            	
			            }  
			      }); } } };
			// First run 3000 ms after onCreate, then once every 1000 ms.
			notificationTimer.schedule(blinkTask, 3000, 1000);   
			
			// Import path, taken when the activity was started with a data URI. The local path
			// comes from uri.getPath, and the copy is named after the URI's last path segment
			// inside ".raltalio".
			Intent i = this.getIntent();
			if(i != null){
			    Uri uri = i.getData();
			    if(uri != null) {      
			      String pathofppt=uri.getPath();
			      File f = new File (pathofppt);
			      File newfile=new File (CommonUtilities.staticFilePath,".raltalio/"+uri.getLastPathSegment());
			      // Runs before the copy so that nothing is written for a rejected path. Its
			      // IOException jumps to the catch below.
			      checkImportable(f, newfile);
			      copyDirectoryOneLocationToAnotherLocation(f,newfile);
			    		
			      
			      
						String path =".raltalio/";
						String source=newfile.getName();
						// Unpacks the copied file inside ".raltalio/". The third argument is the
						// name with "pptx" replaced by "zip", for example "deck.pptx" becomes
						// "deck.zip".
						ppttofolder.generatefolder(path,source,newfile.getName().replace("pptx", "zip"));
						
						// The UnTitle folder is removed after unpacking, as it also is in
						// pptToFolder and Getallfile.
						File dirppt1 = new File(CommonUtilities.staticFilePath, "/.raltalio/UnTitle");

						CommonUtilities.deleteDirectory(dirppt1);
			    }
			}
		

	
		} catch (Exception e) {
			// A file that cannot be imported (unreadable, or refused by checkImportable) is reported.
			if (getIntent().getData() != null) {
				// Shown only when the intent had data, since a failure anywhere else in the try
				// block also lands here.
				sucessfullDialog.message("RaltaLio", "The file could not be imported.");
			}
		}

	}

	/**
	 * Recursive copy. Directories are created with mkdir, which makes only one level, so the
	 * target's parent must already exist. Files are copied in 1024-byte chunks, and an existing
	 * target file is overwritten by FileOutputStream.
	 */
	public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation)
			throws IOException {

		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			}

			String[] children = sourceLocation.list();
			for (int i = 0; i <sourceLocation.listFiles().length; i++) {

				copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
						new File(targetLocation, children[i]));
			}
		} else {

			InputStream in = new FileInputStream(sourceLocation);
			OutputStream out = new FileOutputStream(targetLocation);

			// Copy the bits from input stream to output stream
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * Both the source and the target come from the incoming intent's URI, so they are compared as
	 * canonical paths, with ".." and symlinks already resolved. The source may not be the app's
	 * data directory or anything inside it. The target must resolve to a path strictly below the
	 * notes folder. For example, a last path segment of "../x" resolves outside ".raltalio" and
	 * is rejected. The separator is appended to each prefix so that a sibling such as
	 * ".raltalio2/x" does not pass as being under ".raltalio".
	 */
	private void checkImportable(File source, File target) throws IOException {
		String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String notesDir = new File(CommonUtilities.staticFilePath, ".raltalio").getCanonicalPath();
		String sourcePath = source.getCanonicalPath();
		if (sourcePath.equals(dataDir) || sourcePath.startsWith(dataDir + File.separator)
				|| !target.getCanonicalPath().startsWith(notesDir + File.separator)) {
			throw new IOException("File cannot be imported: " + source);
		}
	}

	/**
	 * Builds the calendar dialog. It is called only while iscalendershown is false, so one dialog
	 * serves every later tap.
	 */
	public void calendarDialogCreate() {

		iscalendershown = true;

		calendarDialog = new Dialog(context);

		calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		calendarDialog.setContentView(R.layout.calendar);
		// Changes the default locale for the whole process, which also affects the
		// toLowerCase(Locale.getDefault()) calls in the search handlers.
		Locale.setDefault(Locale.US);
		rLayout = (LinearLayout) calendarDialog.findViewById(R.id.text);
		// month starts at the current time. itemmonth is a clone, so changing one leaves the other
		// untouched.
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();
		items = new ArrayList<String>();
		adapterr = new CalendarAdapter(context, month);
		GridView gridview = (GridView) calendarDialog.findViewById(R.id.gridview);
		gridview.setAdapter(adapterr);
		handler = new Handler();
		// Posted instead of called directly, so the event markers load after this method returns
		// and the grid adapter is set.
		handler.post(calendarUpdater);
		TextView title = (TextView) calendarDialog.findViewById(R.id.title);
		// Title shows the full month name and the four-digit year.
		title.setText(DateFormat.format("MMMM yyyy", month));

		RelativeLayout previous = (RelativeLayout) calendarDialog.findViewById(R.id.previous);
		RelativeLayout next = (RelativeLayout) calendarDialog.findViewById(R.id.next);

		previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each arrow moves month, then refreshCalendar redraws the days, the markers and
				// the title.
				setPreviousMonth();
				refreshCalendar();

			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setNextMonth();
				refreshCalendar();

			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// removing the previous view if added
				if (rLayout.getChildCount() > 0) {
					rLayout.removeAllViews();
				}
				((CalendarAdapter) parent.getAdapter()).setSelected(v);

				// The selected cell's date string is also put into the search box.
				String selectedGridDate = CalendarAdapter.dayString.get(position);

				edt_SearchFile.setText(selectedGridDate);

				edt_SearchFile.setSelection(edt_SearchFile.length());

				// The first '-'-separated part of "dd-MM-yyyy" is the day. Leading zeros are
				// stripped first, so "05" parses as 5.
				String gridvalueString = selectedGridDate.split("-")[0].replaceFirst("^0*", "");// taking the day part of date.
				int gridvalue = Integer.parseInt(gridvalueString);
				// navigate to next or previous month on clicking offdays.
				if ((gridvalue > 10) && (position < 8)) {
					setPreviousMonth();
					refreshCalendar();
				} else if ((gridvalue < 7) && (position > 28)) {
					setNextMonth();
					refreshCalendar();
				}
				((CalendarAdapter) parent.getAdapter()).setSelected(v);

				// Rebuilds arrFiles from arrSearchFiles. Getallfile writes fileDate as
				// "dd-MM-yyyy/ HH:mm:ss", so contains matches notes last modified on the selected
				// day. Each match gets isEdit false, which leaves edit mode.
				CommonUtilities.arrFiles.clear();
				CommonUtilities.arrFiles = null;
				CommonUtilities.arrFiles = new ArrayList<fileDetail>();

				for (int i = 0; i < CommonUtilities.arrSearchFiles.size(); i++) {

					fileDetail fd = CommonUtilities.arrSearchFiles.get(i);
					if (fd.fileDate.contains(selectedGridDate)) {
						fd.isEdit = false;
						CommonUtilities.arrFiles.add(fd);
					}

				}

				// With matches, both header buttons are enabled and the grid gets a new adapter
				// over the sorted list. With none, both are disabled and a message is shown.
				if (CommonUtilities.arrFiles.size() > 0) {
					img_SearchNote.setImageResource(R.drawable.icon_header_search);
					img_EditNote.setImageResource(R.drawable.icon_header_edit_note);
					img_SearchNote.setEnabled(true);
					img_EditNote.setEnabled(true);
					try {
						Collections.sort(CommonUtilities.arrFiles);
						fbadapter = new FilebaseAdpater(context, CommonUtilities.arrFiles);
						gridView.setAdapter(fbadapter);
					} catch (Exception ex) {
					}
				} else {
					img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
					img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
					img_SearchNote.setEnabled(false);
					img_EditNote.setEnabled(false);
					
					sucessfullDialog.message("RaltaLio", "No notes were found on your device for selected date.");
					

				}
				// The dialog closes whether or not notes were found.
				calendarDialog.dismiss();
			}
		});
	}

	/**
	 * pd is shared with pptToFolder. hideProgressDialog dismisses whichever dialog was assigned
	 * last, so a dialog still showing is dismissed before a new one takes its place.
	 */
	public void showProgressDialog(String message) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = ProgressDialog.show(context, "", message);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Paired with showProgressDialog, which Getallfile.onPreExecute calls, so pd is set before
	 * onPostExecute reaches this.
	 */
	public void hideProgressDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * Fetches JSON from the url field on the calling thread and returns null when CommonUtilities
	 * reports no network. initControls relaxes the StrictMode thread policy, so StrictMode does
	 * not stop a call on the main thread.
	 */
	public String getResponsewithoutUrlEncoding() {
		String s = null;
		if (CommonUtilities.isNetworkOnline(context)) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);
			s = json.toString();
		}
		return s;
	}

	/**
	 * Same as getResponsewithoutUrlEncoding, except the URL first goes through
	 * CommonUtilities.URLEncode.
	 */
	public String getResponsewithUrlEncoding() {
		String s = null;
		if (CommonUtilities.isNetworkOnline(context)) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(CommonUtilities.URLEncode(url));
			s = json.toString();
		}
		return s;
	}

	private void initControls() {

		mDisplay = getWindowManager().getDefaultDisplay();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		CommonUtilities.screen_width = mDisplay.getWidth();
		CommonUtilities.screen_height = mDisplay.getHeight();
		
		// Must be set before the dialogs are created and before SetListAdapter, since each of them
		// uses context.
		context = this;
		updateDialog.createDialog(this,context);
		loginDialog.createDialog(this,context);
		// Every note path in this class is built from this directory, so it must be set before any
		// scan or import.
		CommonUtilities.staticFilePath = context.getFilesDir();

		// Read by the bottom bar's help link to choose the page.
		CommonUtilities.istablet=Splash.isTablet(this);
		
		
		

		sharedPref = getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
		Editor prefEditor = sharedPref.edit();
		CommonUtilities.titleName = "RaltaLio";
		// commit writes the preference synchronously before the method goes on.
		prefEditor.putBoolean("isFirstTime", false);
		prefEditor.commit();

		// permitAll lets network and disk work on the main thread pass the StrictMode check.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		
		
		img_Bluetooth = (ImageView) findViewById(R.id.img_BlueTooth);
		img_Dropbox = (ImageView) findViewById(R.id.setting);
		img_SearchNote = (ImageView) findViewById(R.id.serch);
		img_EditNote = (ImageView) findViewById(R.id.edit);
		img_AddNote = (ImageView) findViewById(R.id.addnew);

		CommonUtilities.txt_notification  = (TextView) findViewById(R.id.notification);
		notification  = (LinearLayout) findViewById(R.id.notification_layout);



		gridView = (GridView) findViewById(R.id.gridView1);
		edt_SearchFile = (EditText) findViewById(R.id.serchedit);
		rt_SearchHeader = (RelativeLayout) findViewById(R.id.serchheader);

		img_SearchIcon = (ImageView) findViewById(R.id.serchicon);
		// Stays disabled until afterTextChanged sees text in the search box.
		img_SearchIcon.setEnabled(false);
		img_Calender = (ImageView) findViewById(R.id.calender);
		img_Close = (ImageView) findViewById(R.id.serchclose);
		img_UserProfile = (ImageView) findViewById(R.id.userprofile);
		Img_noteclose = (ImageView) findViewById(R.id.img_cancel_msg);

		// A non-empty "Id" preference is treated as logged in and picks the logged-in icon.
		if (sharedPref.getString("Id", "").toString().length() > 0) {
			img_UserProfile.setImageResource(R.drawable.icon_header_user_login);
		} else {
			img_UserProfile.setImageResource(R.drawable.icon_header_user);
		}
		CommonUtilities.txt_notification.setText(sharedPref.getString("NotificationCount", "0"));
		
		
		
		
		
		// Starts in edit mode when the launching intent carries a "value" extra.
		if (getIntent().hasExtra("value"))
		{
			SetListAdapter(true ,context);
			isedit = true;
			
		} else {
			SetListAdapter(false, context);
		}


	}

	private void ClickEvents() {

		
		img_Bluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Builds a fresh CommonUtilities.dirFiles on each tap from the names in the
				// Bluetooth folder. The Bluetooth dialog buttons clear it again.
				File SDCardRoot = new File(CommonUtilities.bluetoothfolder);

				File[] dirFiles = SDCardRoot.listFiles();

				CommonUtilities.dirFiles = new ArrayList<String>();

				// listFiles gives null while the folder does not exist (nothing received yet).
				for (int ii = 0; dirFiles != null && ii < dirFiles.length; ii++) {

					String filename = dirFiles[ii].getName();

					CommonUtilities.dirFiles.add(filename);

					System.out.println("file name= " + filename);
					
				}
				
				// Either asks the system to make the device discoverable, or starts the service
				// and dialog at once when it already is.
				ensureDiscoverable();
			}

			
		});

		// Opens the help page in a browser, with the page chosen by device type and screen height.
		bottomLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				String url = null;

				// Tablets are checked first. A height of 1280 or more picks xxhdpi, and any other
				// height (854, 960, 1184...) picks xhdpi.
				if (CommonUtilities.istablet) {
					url = "http://www.help-site.example/help/android/tablet/index.html";
				} else if (CommonUtilities.screen_height >= 1920 || CommonUtilities.screen_height >= 1280) {
					url = "http://www.help-site.example/help/android/xxhdpi/index.html";
				} else {
					url = "http://www.help-site.example/help/android/xhdpi/index.html";
				}
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
				
				
				
			}
		});

		final View activityRootView = (RelativeLayout) findViewById(R.id.mainlayout);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// hide the bottom bar while the soft keyboard is shown
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// Enables the search icon only while the box holds text.
		edt_SearchFile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable string) {

				if (string.length() > 0) {
					img_SearchIcon.setImageResource(R.drawable.icon_searchbar_search_selected);
					img_SearchIcon.setEnabled(true);
				} else {
					img_SearchIcon.setEnabled(false);
					img_SearchIcon.setImageResource(R.drawable.icon_searchbar_search);
				}

			}
		});

		Img_noteclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard(v);
				edt_SearchFile.setText("");
				// isClose false makes the next Getallfile rescan the folder even though the search
				// header is visible.
				isClose = false;
				SetListAdapter(false, context);
			}
		});

		
		img_Dropbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				dropBoxDialog.showDialog();
				

			}
		});
		
		
		// SetListAdapter reloads with the new isEdit flag on every note. isedit records which mode
		// is now shown.
		img_EditNote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isedit) {
					SetListAdapter(false, context);
					isedit = false;
				} else {
					SetListAdapter(true, context);
					isedit = true;
				}

			}
		});
		
		
		notification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Debounce: mLastClickTime changes only when a tap is accepted.
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
					return;
				}

				// With no stored "Id", the login dialog is shown. Otherwise notifications are
				// retrieved.
				if (sharedPref.getString("Id", "").equals("")) {

					loginDialog.createDialog(Dashboard.this,context);
					loginDialog.showDialog();

				} else {
					
					
					notificationDialog.createDialog(Dashboard.this,context);
					notificationDialog.retrieveNotifications();
					
					
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				
				
				

			}
		});

		
		
		img_UserProfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes an open search and restores the full list before the login or profile
				// dialog opens.
				if (rt_SearchHeader.getVisibility() == View.VISIBLE) {

					rt_SearchHeader.setVisibility(View.GONE);
					edt_SearchFile.setText("");
					SetListAdapter(false, context);
				}

				if (sharedPref.getString("Id", "").equals("")) {

					loginDialog.createDialog(Dashboard.this,context);
					loginDialog.showDialog();

				} else {
					updateDialog.showDialog();
				}

			}
		});

		img_SearchNote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Three cases: with no notes, both buttons are disabled; with the header open,
				// search closes and the full list is reloaded; otherwise the header opens with the
				// keyboard.
				if (CommonUtilities.arrFiles.size() == 0) {
					img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
					img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
					img_SearchNote.setEnabled(false);
					img_EditNote.setEnabled(false);
				} else if (rt_SearchHeader.getVisibility() == View.VISIBLE) {

					hideSoftKeyboard(v);
					edt_SearchFile.setText("");
					rt_SearchHeader.setVisibility(View.GONE);
					SetListAdapter(false, context);
					isedit = false;

				} else {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

					edt_SearchFile.requestFocus();
					rt_SearchHeader.setVisibility(View.VISIBLE);

				}

			}
		});

		img_Close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSoftKeyboard(v);
				// With text in the box, it is cleared and the list reloaded. An empty box only
				// hides the header.
				if (!edt_SearchFile.getText().toString().trim().equals("")) {
					isClose = false;
					SetListAdapter(false, context);
					edt_SearchFile.setText("");

				} else {
					rt_SearchHeader.setVisibility(View.GONE);
				}

			}
		});

		// Keyboard search action. It applies the same filter as the search icon and returns true
		// to consume the action.
		edt_SearchFile.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The query and file names are both lowercased. fileDate is matched as it
					// stands, so typing "03-" matches any date string containing it.
					String Text = edt_SearchFile.getText().toString().toLowerCase(Locale.getDefault());
					CommonUtilities.arrFiles.clear();

					// clear empties the old list object first, so anything still holding it sees
					// it empty. The search results then go into a new list.
					CommonUtilities.arrFiles = null;
					CommonUtilities.arrFiles = new ArrayList<fileDetail>();

					for (int i = 0; i < CommonUtilities.arrSearchFiles.size(); i++) {

						fileDetail fd = CommonUtilities.arrSearchFiles.get(i);

						String fileName = fd.fileName.toLowerCase(Locale.getDefault());

						if (fileName.contains(Text) || fd.fileDate.contains(Text)) {
							fd.isEdit = false;
							CommonUtilities.arrFiles.add(fd);
						}

					}
					if (CommonUtilities.arrFiles.size() > 0) {
						img_SearchNote.setImageResource(R.drawable.icon_header_search);
						img_EditNote.setImageResource(R.drawable.icon_header_edit_note);
						img_SearchNote.setEnabled(true);
						img_EditNote.setEnabled(true);
						try {

							Collections.sort(CommonUtilities.arrFiles);
							fbadapter = new FilebaseAdpater(context, CommonUtilities.arrFiles);
							gridView.setAdapter(fbadapter);
						} catch (Exception ex) {
						}
					} else {
					
						img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
						img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
						img_SearchNote.setEnabled(false);
						img_EditNote.setEnabled(false);
						
						sucessfullDialog.message("RaltaLio", " No notes were found on your device for entered name.");
						
					}

					return true;
				}
				return false;
			}
		});

		// Same filtering as the keyboard search action, triggered by tapping the icon.
		img_SearchIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String Text = edt_SearchFile.getText().toString().toLowerCase(Locale.getDefault());
				CommonUtilities.arrFiles.clear();

				CommonUtilities.arrFiles = null;
				CommonUtilities.arrFiles = new ArrayList<fileDetail>();

				for (int i = 0; i < CommonUtilities.arrSearchFiles.size(); i++) {

					fileDetail fd = CommonUtilities.arrSearchFiles.get(i);

					String fileName = fd.fileName.toLowerCase(Locale.getDefault());

					if (fileName.contains(Text) || fd.fileDate.contains(Text)) {
						fd.isEdit = false;
						CommonUtilities.arrFiles.add(fd);
					}

				}
				if (CommonUtilities.arrFiles.size() > 0) {
					img_SearchNote.setImageResource(R.drawable.icon_header_search);
					img_EditNote.setImageResource(R.drawable.icon_header_edit_note);
					img_SearchNote.setEnabled(true);
					img_EditNote.setEnabled(true);
					try {

						Collections.sort(CommonUtilities.arrFiles);
						fbadapter = new FilebaseAdpater(context, CommonUtilities.arrFiles);
						gridView.setAdapter(fbadapter);
					} catch (Exception ex) {
					}
				} else {
					img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
					img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
					img_SearchNote.setEnabled(false);
					img_EditNote.setEnabled(false);
					sucessfullDialog.message("RaltaLio",
							"No notes were found on your device for entered name.");
					
				}

			}
		});

		img_Calender.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Built on the first tap only. Later taps show the same dialog.
				if (!iscalendershown) {
					calendarDialogCreate();
				}
				calendarDialog.show();
			}

		});

		img_AddNote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, AddNote.class);
				startActivity(i);
				// The shared timer is cancelled before finish. The next Dashboard's onCreate
				// replaces it with a new one.
				notificationTimer.cancel();
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

	}

	/**
	 * Waits 50 ms, then runs a new Getallfile. The Handler uses the calling thread's looper, and
	 * the callers here run on the UI thread, so execute is called there as AsyncTask requires.
	 */
	public void SetListAdapter(final boolean edit, final Context context) {

		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Getallfile gt = new Getallfile(edit);
				gt.execute();
			}
		}, 50);

	}

	


	/**
	 * Converts each named file into a note folder in the background, with a progress dialog shown
	 * until it finishes.
	 */
	public class pptToFolder extends AsyncTask<String, Void, String> {

		private Context context;
		private ArrayList<String> arrFiles;

		public pptToFolder(ArrayList<String> arrFiles, Context context) {

			this.context = context;
			this.arrFiles = arrFiles;
		}

		@Override
		protected void onPreExecute() {

			// Assigns pd directly rather than through showProgressDialog, so any dialog already in
			// pd is replaced without being dismissed.
			pd = ProgressDialog.show(context, "", "PPT files...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			for (int i = 0; i < arrFiles.size(); i++) {
				String path =".raltalio/";
				// first delete and create folder
				File dir = new File(CommonUtilities.staticFilePath, ".raltalio/" + arrFiles.get(i).substring(0, arrFiles.get(i).lastIndexOf('.')));
				CommonUtilities.deleteDirectory(dir);
				
				ppttofolder.generatefolder(path, arrFiles.get(i), arrFiles.get(i).replace("pptx","zip"));

				// Delete UNtitle folder
				File dirppt1 = new File(CommonUtilities.staticFilePath, "/.raltalio/UnTitle");

				CommonUtilities.deleteDirectory(dirppt1);

			}

			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			super.onPostExecute(params);

			if (pd.isShowing()) {
				pd.dismiss();
			}

		}

	}

	/**
	 * Async Task to list the saved note folders and show them in the grid
	 */
	public class Getallfile extends AsyncTask<Void, Void, String> {

		Boolean edit;
		/**
		 * Whether doInBackground rescans. It is decided in onPreExecute on the UI thread.
		 */
		boolean iscall = false;

		public Getallfile(Boolean edit) {
			this.edit = edit;

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("getFiles..");
			super.onPreExecute();

			rt_SearchHeader = (RelativeLayout) findViewById(R.id.serchheader);

			// Rescans when the search header is hidden or a close button cleared isClose.
			// Otherwise the current search results in arrFiles are kept, and only their isEdit
			// flags are updated in onPostExecute.
			if (rt_SearchHeader.getVisibility() != View.VISIBLE) {
				iscall = true;
			}

			if (!isClose) {

				iscall = true;

				isClose = true;
			}

		}

		@Override
		protected String doInBackground(Void... params) {

			// get all note folders; they are in internal storage (getFilesDir), so external storage is not needed
				if (iscall) {

					File fileDirectory = new File(CommonUtilities.staticFilePath + "/.raltalio/");
					// mkdir creates ".raltalio" when it is missing. listFiles gives null only when
					// the folder cannot be listed.
					fileDirectory.mkdir();

					dirFiles = fileDirectory.listFiles();

					File dirppt = new File(CommonUtilities.staticFilePath, "/.raltalio/UnTitle/");

					if (dirppt.exists()) {

						CommonUtilities.deleteDirectory(dirppt);

					}

					if (dirFiles != null) {

						// Both lists are replaced and share the same fileDetail objects, so a
						// change to isEdit shows in both.
						CommonUtilities.arrSearchFiles = new ArrayList<fileDetail>();
						CommonUtilities.arrFiles = new ArrayList<fileDetail>();

						for (int ii = 0; ii < dirFiles.length; ii++) {

							// Only directories count as notes. Plain files at the top level of
							// ".raltalio" are deleted.
							if (dirFiles[ii].isDirectory()) {
								String fileName = dirFiles[ii].getName();

								Calendar c = Calendar.getInstance();

								c.setTimeInMillis(dirFiles[ii].lastModified());

								int mYear = c.get(Calendar.YEAR);
								int mMonth = c.get(Calendar.MONTH);
								int mDay = c.get(Calendar.DAY_OF_MONTH);

								int hr = c.get(Calendar.HOUR_OF_DAY);
								int min = c.get(Calendar.MINUTE);
								int sec = c.get(Calendar.SECOND);

								// Calendar.MONTH is zero-based, hence the +1, and pad makes each
								// part two digits, so month index 2 becomes "03". The result has
								// the form "dd-MM-yyyy/ HH:mm:ss", which the calendar and search
								// filters match against.
								String dateText = new StringBuilder(pad(mDay)).append("-").append(pad(mMonth + 1)).append("-").append(mYear)
										.append("/ ").append(pad(hr)).append(":").append(pad(min)).append(":").append(pad(sec)).toString();

								fileDetail fd = new fileDetail();
								fd.fileName = fileName;
								fd.fileDate = dateText;
								fd.fileModifiedDate = c.getTime();
								fd.isEdit = edit;

								CommonUtilities.arrFiles.add(fd);
								CommonUtilities.arrSearchFiles.add(fd);

							} else {

								dirFiles[ii].delete();

							}
						}
					}

				}


			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (CommonUtilities.arrFiles.size() > 0) {

				// While search is open, the scan was skipped, so the flag is applied to the
				// existing results instead.
				if (rt_SearchHeader.getVisibility() == View.VISIBLE) {

					for (int i = 0; i < CommonUtilities.arrFiles.size(); i++) {
						fileDetail fs = CommonUtilities.arrFiles.get(i);
						fs.isEdit = edit;
					}

				}

				img_SearchNote.setImageResource(R.drawable.icon_header_search);
				img_EditNote.setImageResource(R.drawable.icon_header_edit_note);
				img_SearchNote.setEnabled(true);
				img_EditNote.setEnabled(true);
				// Sorted by fileDetail's natural order before a new adapter is set.
				Collections.sort(CommonUtilities.arrFiles);
				fbadapter = new FilebaseAdpater(context, CommonUtilities.arrFiles);
				gridView.setAdapter(fbadapter);
			} else {

				img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
				img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
				img_SearchNote.setEnabled(false);
				img_EditNote.setEnabled(false);

			}

			hideProgressDialog();

		}
	}

	@Override
	public void onBackPressed() {

		// Exit confirmation dialog.
		final Dialog ExitDialog = new Dialog(context);
		ExitDialog.setContentView(R.layout.dialogeerror);
		
		
		ExitDialog.setCancelable(true);
		// Transparent window background, so only the layout's own shape shows.
		ExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ExitDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;

		TextView tv_title = (TextView) ExitDialog.findViewById(R.id.textViewtitle);
		
		TextView tv_text =(TextView) ExitDialog.findViewById(R.id.txt_texts);
		tv_text.setText("Are you sure want to exit?");
		tv_title.setText("RaltaLio");

		Button ok = (Button) ExitDialog.findViewById(R.id.ok);
		
		Button cancle = (Button) ExitDialog.findViewById(R.id.cancle);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm, the Temp folder under the files directory is deleted first.
				File f = new File(CommonUtilities.staticFilePath + "/Temp");
				CommonUtilities.deleteDirectory(f);

				ExitDialog.dismiss();
				
				
				
				

				Handler h = new Handler();

				// After 200 ms, cancels the shared timer, brings up the home screen and finishes
				// this activity.
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						notificationTimer.cancel();
						Intent intent = new Intent(Intent.ACTION_MAIN);
				        intent.addCategory(Intent.CATEGORY_HOME);
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        startActivity(intent);
						
				        finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				       
				        
					}
				}, 200);

			}
		});

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitDialog.dismiss();

			}
		});

		ExitDialog.show();
		// Set after show, this overrides the earlier true. Back and outside taps then do nothing,
		// and only the two buttons close the dialog.
		ExitDialog.setCancelable(false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only this instance's task is cancelled. The shared timer stays usable for other
		// instances.
		if (blinkTask != null) {
			blinkTask.cancel();
		}
		
		month = null;
		itemmonth = null;
		adapterr = null;
		handler = null;
		rLayout = null;
		img_Dropbox = null;
		img_AddNote = null;
		img_SearchIcon = null;
		img_Calender = null;
		img_Close = null;
		gridView = null;
		edt_SearchFile = null;
		fbadapter = null;
		dirFiles = null;
		Img_noteclose = null;
		pd = null;
		calendarDialog = null;
		sharedPref = null;
		context = null;
		items = null;
		arrEvents = null;
		loginDialog = null;
		notificationDialog = null;
		updateDialog = null;
		// Releases the drawables of the whole view tree recorded by setContentView.
		CommonUtilities.unbindDrawables(m_contentView);
		m_contentView = null;
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		try{
		
		// resumeDialog is called only while CommonUtilities.droupboxsignin is false.
		if (!CommonUtilities.droupboxsignin) {
			dropBoxDialog.resumeDialog();
		}
		
		
		}catch(Exception ex){}
		
		try
		{
		
		// getIntent returns the same intent on every resume, so its file is checked, copied and
		// unpacked again each time. Failures here are ignored without any message.
		Intent i = this.getIntent();
		if(i != null){
		    Uri uri = i.getData();
		    if(uri != null) {      
		      String pathofppt=uri.getPath();
		      File f = new File (pathofppt);
		      File newfile=new File (CommonUtilities.staticFilePath,".raltalio/"+uri.getLastPathSegment());
		      checkImportable(f, newfile);
		      copyDirectoryOneLocationToAnotherLocation(f,newfile);
		      
				String path =".raltalio/";
				String source=newfile.getName();
				ppttofolder.generatefolder(path,source,newfile.getName().replace("pptx", "zip"));

				File dirppt1 = new File(CommonUtilities.staticFilePath, "/.raltalio/UnTitle");
				CommonUtilities.deleteDirectory(dirppt1);

		      
		    }
		}
	
		}
		catch(Exception ex){}

		
	}
	
	

	protected void setNextMonth() {
		// December rolls to 1 January of the next year. Otherwise the month moves on by one and
		// the day of month is kept, or cut to the last day of a shorter month.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.add(GregorianCalendar.MONTH, 1);
		}

	}

	/**
	 * January rolls back to 1 December of the previous year. Otherwise the month moves back by
	 * one, with the day of month kept, or cut to the last day of a shorter month.
	 */
	protected void setPreviousMonth() {
		if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.add(GregorianCalendar.MONTH, -1);
		}

	}

	/**
	 * Rebuilds the day cells for the new month, posts calendarUpdater again to reload the markers,
	 * and updates the title.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) calendarDialog.findViewById(R.id.title);

		adapterr.refreshDays();
		adapterr.notifyDataSetChanged();
		handler.post(calendarUpdater); // generate some calendar items

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

	}

	/**
	 * Gives two digits for values from 0 to 9: 7 becomes "07", while 12 stays "12".
	 */
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void hideSoftKeyboard(View view) {

		// Uses the given view's window token, so it works from any view in this window.
		inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

	}

	@Override
	public void onPause() {
		super.onPause();

	}
	
	/**
	 * When the device is not discoverable, asks the system to make it so for 300 seconds and
	 * handles the answer in onActivityResult. Otherwise starts Bluetooth_Service and shows the
	 * Bluetooth dialog.
	 */
	private void ensureDiscoverable() { 
		
		
		
	    if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) { 
	        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE); 
	        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300); 
	        startActivityForResult(discoverableIntent, REQUEST_DISCOVERABLE); 
	    } 
	    else
	    {
	    	
        	Intent i=new Intent (Dashboard.this,Bluetooth_Service.class);
	    	startService(i);
	    	
	    	
        	
        	final Dialog Bluetooth=new Dialog(context);
        	Bluetooth.setContentView(R.layout.bluetooth_dialog);
        	// Not cancelable, so only the two buttons close it, and the dismiss listener below
        	// runs for both.
        	Bluetooth.setCancelable(false);
        	Bluetooth.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        	
        	
        	LinearLayout BTN_Disconnetct=(LinearLayout) Bluetooth.findViewById(R.id.btn_disconnect);

        	ImageView btn_bluetooth_cancel=(ImageView)Bluetooth.findViewById(R.id.btn_bluetooth_cancel);


        	btn_bluetooth_cancel.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				// Dismissing also runs the dismiss listener, which stops the service and
    				// reloads the list.
    				Bluetooth.dismiss();
    				
    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				Bluetooth.dismiss();
    				
    				CommonUtilities.dirFiles.clear();
    				
    			}
    		});
        	
        	
        	BTN_Disconnetct.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				

    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				CommonUtilities.dirFiles.clear();
    				
    				Bluetooth.dismiss();
		
    				
    			}
    		});
        	
        	
    		// On every dismissal, reloads the grid so that received notes appear, and stops the
    		// service. stopService on a service that has already stopped has no effect.
    		Bluetooth.setOnDismissListener(new DialogInterface.OnDismissListener() {
    			
    			public void onDismiss(DialogInterface dialog) {
    				
    				SetListAdapter(false,context);

    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				
    				
    			}
    		});
        	
        	Bluetooth.getWindow().getAttributes().windowAnimations =R.style.DAnimation;
        	Bluetooth.show();
	    	
	    }
	    	
	    

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

	    // Any other result code from the discoverable request, such as a refusal, leaves the
	    // screen unchanged.
	    switch(requestCode) { 
	    case REQUEST_DISCOVERABLE:
	    
	    	Log.i("Bluetooth Result Code",resultCode + "");
	    	Log.i("Bluetooth Result Code","0");
	    	
	    	// the discoverable request returns the granted duration as result code
	    	if(resultCode == 300) {
	        
	    	
	    	// Same sequence as the already-discoverable branch of ensureDiscoverable: start the
	    	// service, then show the dialog whose dismissal stops it.
	    	Intent i=new Intent (Dashboard.this,Bluetooth_Service.class);
	    	startService(i);
	    	
	    	
        	
        	final Dialog Bluetooth=new Dialog(context);
        	Bluetooth.setContentView(R.layout.bluetooth_dialog);
        	Bluetooth.setCancelable(false);
        	Bluetooth.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        	Bluetooth.getWindow().getAttributes().windowAnimations =R.style.DAnimation;
        	
        	LinearLayout BTN_Disconnetct=(LinearLayout) Bluetooth.findViewById(R.id.btn_disconnect);

        	ImageView btn_bluetooth_cancel=(ImageView)Bluetooth.findViewById(R.id.btn_bluetooth_cancel);
        	
        	
        	
    		Bluetooth.setOnDismissListener(new DialogInterface.OnDismissListener() {
    			
    			public void onDismiss(DialogInterface dialog) {
    				
    				// As in ensureDiscoverable, each dismissal reloads the list and stops the
    				// service.
    				SetListAdapter(false,context);

    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				
    				
    			}
    		});

        	btn_bluetooth_cancel.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				Bluetooth.dismiss();
    				
    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				Bluetooth.dismiss();
    				
    				CommonUtilities.dirFiles.clear();
    				
    			}
    		});
        	
        	
        	BTN_Disconnetct.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				

    				Intent i=new Intent (getApplicationContext(),Bluetooth_Service.class);
    				
    				stopService(i);
    				
    				CommonUtilities.dirFiles.clear();
    				
    				Bluetooth.dismiss();
		
    				
    			}
    		});
        	
        	Bluetooth.show();
    	
	    	} 
	        break; 
	    default:
	        break;
	    } 
	} 
	
	

}
