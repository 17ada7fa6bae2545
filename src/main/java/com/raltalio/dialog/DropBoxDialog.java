/*
 * Drives a Dropbox account dialog: it signs in and out through the Dropbox Android SDK, shows the
 * account's quota, and syncs notes in both directions. Locally each note is a folder under
 * .raltalio; on Dropbox each note is a .pptx file in the app folder. createDialog builds the views
 * and wires the buttons, then resumeDialog matches them to the stored sync time and the session
 * state. showDialog rebuilds the session from the token pair saved in the "UserDetail" preferences
 * and loads account data with retriveDropBoxData before the dialog appears. A sync runs as a
 * chain: BeforeSyncprocess, then arrlocaldeletefun, then DropBoxSync, then pptToFolder. These
 * steps share the static mDBApi session and the name and date lists held in fields.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.raltalio.activity.Dashboard;
import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.DatabaseHandler;
import com.raltalio.globalClass.FileDelete;
import com.raltalio.ppt.pptfromdir;
import com.raltalio.ppt.ppttofolder;
import com.raltalio.www.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance owns one dialog. createDialog must run before showDialog or resumeDialog, because
 * both use the views and the prefs field that createDialog sets.
 */
public class DropBoxDialog
{

	private ImageView btnCancel;
	private LinearLayout signIn, syncNow, importDropbox, exportDropbox;
	private TextView txtSignInName, txtSync, txtUserName, txt_accinfo;
	private TextView txtTotalSpace, txtFreeSpace, txtUseSpace;
	private Context context;
	private Activity activity;
	private Dialog dropBoxDialog;
	SharedPreferences sharedPreferences;
	/**
	 * Read by the cancel button together with isSyncDone. createDialog resets it to false.
	 */
	public static Boolean isimport = false;
	private RelativeLayout table_layout;

	/**
	 * Set to true once Sync Now is pressed while online, even if the sync later fails. Closing the
	 * dialog then starts Dashboard and finishes the hosting activity.
	 */
	private Boolean isSyncDone;
	/**
	 * The "UserDetail" preferences. They hold dropbox_key and dropbox_secret (empty after
	 * sign-out) and Syncdata, the hyphen-joined server .pptx names recorded after the last sync.
	 */
	private SharedPreferences prefs;

	/**
	 * Time in elapsedRealtime of the last import click that got past the three-second check.
	 * Clicks rejected inside the window do not move it.
	 */
	private long mLastClickTime = 0;

	/**
	 * With app-folder access, the path "/" used by metadata, delete and the file transfers is the
	 * root of this app's own folder on Dropbox.
	 */
	private final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
	private ExportDialog exportDialog = new ExportDialog();
	private ImportDialog importDialog = new ImportDialog();

	/**
	 * Static, so it is shared by every instance. Null means signed out, and the sign-in button
	 * uses that to choose between starting authentication and signing out.
	 */
	public static DropboxAPI<AndroidAuthSession> mDBApi;
	/**
	 * DropBoxSync fills importfilelist with server .pptx names to download and expoetfilelist with
	 * local names to upload. importfilelist is then handed to pptToFolder by reference.
	 */
	private ArrayList<String> importfilelist = new ArrayList<String>();
	private ArrayList<String> expoetfilelist = new ArrayList<String>();

	/**
	 * Parallel lists: localDate.get(i) is the modification date of the note named
	 * localSync.get(i), and both are filled in the same loop. The comparison loop in DropBoxSync
	 * indexes them together.
	 */
	private ArrayList<Date> localDate = new ArrayList<Date>();
	private ArrayList<String> localSync = new ArrayList<String>();

	/**
	 * The same pairing for the server: Dropboxdate.get(j) is the modified time of
	 * serverSync.get(j).
	 */
	private ArrayList<Date> Dropboxdate = new ArrayList<Date>();
	private ArrayList<String> serverSync = new ArrayList<String>();
	/**
	 * Downloads are written here as <name>.pptx, next to the note folders that pptToFolder later
	 * rebuilds from them.
	 */
	private String pathRaltaLio = CommonUtilities.staticFilePath
			+ "/.raltalio/";

	/**
	 * Must be the first call on an instance. It prepares the export and import sub-dialogs, builds
	 * this dialog with the three action buttons dimmed and disabled, and ends with resumeDialog so
	 * the initial state follows the stored sync time and the session.
	 */
	public void createDialog(final Context context, final Activity activity)
	{
		// Both flags restart from false, so a new dialog does not reopen Dashboard because of
		// state left over from an earlier one.
		isSyncDone = false;
		this.activity = activity;
		isimport = false;
		this.prefs = activity.getSharedPreferences("UserDetail",
				Context.MODE_PRIVATE);
		this.context = context;
		// The sub-dialogs are built now so the import and export click handlers only have to call
		// showDialog.
		exportDialog.createDialog(context, activity);
		importDialog.createDialog(context, activity);
		this.dropBoxDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dropboxdialoge,
				(ViewGroup) activity.findViewById(R.id.root));

		// First let's define the customized dialog layout
		dropBoxDialog.setContentView(layout);

		// then we set background layout transparent
		dropBoxDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dropBoxDialog.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		dropBoxDialog.getWindow().setGravity(Gravity.CENTER);

		dropBoxDialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dropBoxDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// The dialog wraps its content
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		this.txtSignInName = (TextView) layout
				.findViewById(R.id.dropbox_title);
		this.signIn = (LinearLayout) layout.findViewById(R.id.signin);
		this.syncNow = (LinearLayout) layout.findViewById(R.id.syncnow);
		this.importDropbox = (LinearLayout) layout
				.findViewById(R.id.btn_import_dropbox);
		this.exportDropbox = (LinearLayout) layout
				.findViewById(R.id.btn_export_dropbox);
		this.btnCancel = (ImageView) layout.findViewById(R.id.btn_cancel);
		this.txtSync = (TextView) layout.findViewById(R.id.txtsyncMsg);
		this.txtUserName = (TextView) layout.findViewById(R.id.txt_username);
		this.txtTotalSpace = (TextView) layout
				.findViewById(R.id.txt_total_space);
		this.txtFreeSpace = (TextView) layout.findViewById(R.id.txt_free_space);
		this.txtUseSpace = (TextView) layout.findViewById(R.id.txt_used_space);
		this.txt_accinfo = (TextView) layout.findViewById(R.id.txt_texts);
		this.table_layout = (RelativeLayout) layout.findViewById(R.id.tbl_info);
		// Sync, import and export stay dimmed and disabled until a session is confirmed by
		// resumeDialog, showDialog or retriveDropBoxData.
		syncNow.setAlpha(0.5f);
		importDropbox.setAlpha(0.5f);
		exportDropbox.setAlpha(0.5f);
		txtSync.setVisibility(View.INVISIBLE);

		txt_accinfo.setVisibility(View.INVISIBLE);
		table_layout.setVisibility(View.INVISIBLE);

		syncNow.setEnabled(false);
		importDropbox.setEnabled(false);
		exportDropbox.setEnabled(false);

		/**
		 * Click event for signIn button
		 */
		this.signIn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (CommonUtilities.isNetworkOnline(context))
				{
					// With no session, a new one is built from the app key pair and the SDK
					// authentication flow starts. Its result is collected later, when resumeDialog
					// sees authenticationSuccessful and calls finishAuthentication.
					if (mDBApi == null)
					{
						AppKeyPair appKeys = new AppKeyPair(
								CommonUtilities.APP_KEY,
								CommonUtilities.APP_SECRET);

						AndroidAuthSession session = new AndroidAuthSession(
								appKeys, ACCESS_TYPE);
						CommonUtilities.droupboxsignin = false;
						mDBApi = new DropboxAPI<AndroidAuthSession>(session);

						mDBApi.getSession().startAuthentication(context);

					} else
					{

						// Sign-out path. Writing empty strings for the token pair makes the later
						// check in showDialog treat the user as signed out. Nulling mDBApi at the
						// end makes the next click start a fresh authentication.
						CommonUtilities.droupboxsignin = true;
						SharedPreferences.Editor editor1 = prefs.edit();
						editor1.putString("dropbox_key", "");
						editor1.putString("dropbox_secret", "");
						editor1.commit();

						txtUserName.setText("");
						txtUseSpace.setText("");
						txtTotalSpace.setText("");
						txtFreeSpace.setText("");

						syncNow.setAlpha(0.5f);
						importDropbox.setAlpha(0.5f);
						exportDropbox.setAlpha(0.5f);
						txtSync.setVisibility(View.INVISIBLE);

						txt_accinfo.setVisibility(View.INVISIBLE);
						table_layout.setVisibility(View.INVISIBLE);

						syncNow.setEnabled(false);
						importDropbox.setEnabled(false);
						exportDropbox.setEnabled(false);

						signIn.setBackgroundResource(R.drawable.signin_dropbox);
						txtSignInName.setText("Signin to Dropbox");
						txtSync.setVisibility(View.INVISIBLE);

						txt_accinfo.setVisibility(View.INVISIBLE);
						table_layout.setVisibility(View.INVISIBLE);

						txtSync.setText("You have not Sync with the dropbox till now.");

						mDBApi = null;
					}
				} else
				{
					SuccessFullDialog sucessfull = new SuccessFullDialog();
					sucessfull.createDialog(activity, context);
					sucessfull
							.message("No Internet Connection",
									"Dropbox is currently unavailable.Please check your internet connection.");
				}
			}
		});

		/**
		 * Click event for syncnow
		 */
		syncNow.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (CommonUtilities.isNetworkOnline(context))
				{
					// The flag is set before the chain starts, so cancel reopens Dashboard even if
					// BeforeSyncprocess returns early on a listing failure.
					isSyncDone = true;
					BeforeSyncprocess();

				} else
				{
					SuccessFullDialog sucessfull = new SuccessFullDialog();
					sucessfull.createDialog(activity, context);
					sucessfull
							.message("No Internet Connection",
									"Dropbox is currently unavailable.Please check your internet connection.");
				}

			}
		});

		/**
		 * Click event for import from dropbox
		 */
		this.importDropbox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ignore repeated clicks within 3 seconds
				if (SystemClock.elapsedRealtime() - mLastClickTime < 3000)
				{
					return;
				}
				if (CommonUtilities.isNetworkOnline(context))
				{
					importDialog.showDialog();

				} else
				{
					SuccessFullDialog sucessfull = new SuccessFullDialog();
					sucessfull.createDialog(activity, context);
					sucessfull
							.message("No Internet Connection",
									"Dropbox is currently unavailable.Please check your internet connection.");
				}
				// Updated after every accepted click, including the offline case, so any click
				// within 3000 ms of it is ignored.
				mLastClickTime = SystemClock.elapsedRealtime();
			}
		});

		this.exportDropbox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (CommonUtilities.isNetworkOnline(context))
				{
					// The adapter's static checked list is cleared before the export dialog opens,
					// so picks from an earlier export are not carried over.
					MyCustomAdapter_dropbox.arrAllChecked.clear();
					exportDialog.showDialog();
				} else
				{
					SuccessFullDialog sucessfull = new SuccessFullDialog();
					sucessfull.createDialog(activity, context);
					sucessfull
							.message("No Internet Connection",
									"Dropbox is currently unavailable.Please check your internet connection.");
				}
			}
		});

		this.btnCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The context is cast to Activity here, so this path needs the dialog to have been
				// created with an Activity context.
				if (isSyncDone || isimport)
				{
					Intent intent = new Intent(context, Dashboard.class);
					context.startActivity(intent);
					((Activity) context).finish();
				}

				dropBoxDialog.dismiss();
			}
		});

		resumeDialog();
	}

	/**
	 * Shows "Last Sync Time: " with the LastSync value from the default preferences, or a
	 * not-synced message when it is empty. The buttons and sign-in state follow whether the
	 * session reports a successful authentication. On success it also finishes authentication,
	 * saves the token pair and reads the account info on the calling thread. Any exception in that
	 * block is dropped, leaving the views as far as they got.
	 */
	public void resumeDialog()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		String SyncTime = sharedPreferences.getString("LastSync", "");

		if (SyncTime.length() > 0)
		{
			this.txtSync.setVisibility(View.VISIBLE);

			this.txt_accinfo.setVisibility(View.VISIBLE);
			this.table_layout.setVisibility(View.VISIBLE);
			this.txtSync.setText("Last Sync Time: " + SyncTime);

		} else
		{
			this.txtSync.setVisibility(View.INVISIBLE);
			table_layout.setVisibility(View.INVISIBLE);

			this.txt_accinfo.setVisibility(View.INVISIBLE);
			this.txtSync.setText("You have not Sync with the dropbox till now.");
		}

		// A null session, or one without a successful authentication, takes the else branch. That
		// branch nulls mDBApi, so the next sign-in click starts a new flow.
		if (mDBApi != null && mDBApi.getSession().authenticationSuccessful())
		{
			syncNow.setAlpha(1f);
			importDropbox.setAlpha(1f);
			exportDropbox.setAlpha(1f);

			syncNow.setEnabled(true);
			importDropbox.setEnabled(true);
			exportDropbox.setEnabled(true);
			txtSync.setVisibility(View.VISIBLE);

			txt_accinfo.setVisibility(View.VISIBLE);
			table_layout.setVisibility(View.VISIBLE);
			try
			{
				signIn.setBackgroundResource(R.drawable.signout_dropbox);
				// Required to complete auth, sets the access token on the
				// session
				mDBApi.getSession().finishAuthentication();

				AccessTokenPair tokens = mDBApi.getSession()
						.getAccessTokenPair();

				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.putString("dropbox_key", tokens.key);
				editor1.putString("dropbox_secret", tokens.secret);
				editor1.commit();

				// Each accountInfo call makes its own request, so the display name and the two
				// quota figures come from three separate calls.
				this.txtUserName.setText(mDBApi.accountInfo().displayName);
				double GB = 1024d * 1024d * 1024d;

				double size = (mDBApi.accountInfo().quota / GB);

				double sizeused = (mDBApi.accountInfo().quotaNormal / GB);
				double usedfree = size - sizeused;

				// Used space under 1 GB is shown in MB. Example: quota 2147483648 bytes gives 2.00
				// GB total; quotaNormal 536870912 bytes is 0.5 GB, shown as 512.00 MB; free space
				// is 2.0 - 0.5 = 1.50 GB.
				if (sizeused < 1)
				{
					sizeused = 1024d * sizeused;

					this.txtUseSpace.setText(String.format("%.2f", sizeused)
							+ " MB");
				} else
				{

					this.txtUseSpace.setText(String.format("%.2f", sizeused)
							+ " GB");
				}
				this.txtTotalSpace.setText(String.format("%.2f", size) + " GB");
				this.txtFreeSpace.setText(String.format("%.2f", usedfree)
						+ " GB");

				signIn.setBackgroundResource(R.drawable.signout_dropbox);
				this.txtSignInName.setText("Signout from Dropbox");

			} catch (Exception e)
			{
			}

		} else
		{
			mDBApi = null;
			signIn.setBackgroundResource(R.drawable.signin_dropbox);
			this.txtSignInName.setText("Signin to Dropbox");
			syncNow.setAlpha(0.5f);
			importDropbox.setAlpha(0.5f);
			exportDropbox.setAlpha(0.5f);

			syncNow.setEnabled(false);
			importDropbox.setEnabled(false);
			exportDropbox.setEnabled(false);

			this.txtUserName.setText("");
			this.txtUseSpace.setText("");
			this.txtTotalSpace.setText("");
			this.txtFreeSpace.setText("");
			this.txtSync.setVisibility(View.INVISIBLE);

			this.txt_accinfo.setVisibility(View.INVISIBLE);
			this.table_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Rebuilds mDBApi from the saved token pair when both strings are non-empty. The buttons are
	 * enabled only if that session then reports success. Whenever mDBApi ends up non-null,
	 * including a session kept in the static field, retriveDropBoxData shows the dialog after
	 * loading account data. Otherwise the dialog is shown at once in the signed-out state.
	 */
	public void showDialog()
	{

		String dropbox_key = prefs.getString("dropbox_key", "");
		String dropbox_secret = prefs.getString("dropbox_secret", "");

		// Sign-out stores empty strings, so a non-empty key and secret is the signed-in test.
		if (dropbox_key.length() > 0 && dropbox_secret.length() > 0)
		{

			AccessTokenPair access = new AccessTokenPair(dropbox_key,
					dropbox_secret);

			AppKeyPair appKeys = new AppKeyPair(CommonUtilities.APP_KEY,
					CommonUtilities.APP_SECRET);

			AndroidAuthSession session = new AndroidAuthSession(appKeys,
					ACCESS_TYPE);

			mDBApi = new DropboxAPI<AndroidAuthSession>(session);
			mDBApi.getSession().setAccessTokenPair(access);

			// An IllegalStateException from this block leaves the buttons and labels as they were.
			if (mDBApi != null && mDBApi.getSession().authenticationSuccessful())
			{
				try
				{
					// Required to complete auth, sets the access token on the
					// session
					mDBApi.getSession().finishAuthentication();

					AccessTokenPair tokens = mDBApi.getSession()
							.getAccessTokenPair();

					SharedPreferences.Editor editor1 = prefs.edit();
					editor1.putString("dropbox_key", tokens.key);
					editor1.putString("dropbox_secret", tokens.secret);
					editor1.commit();

					syncNow.setAlpha(1f);
					importDropbox.setAlpha(1f);
					exportDropbox.setAlpha(1f);
					txtSync.setVisibility(View.VISIBLE);

					txt_accinfo.setVisibility(View.VISIBLE);
					table_layout.setVisibility(View.VISIBLE);

					syncNow.setEnabled(true);
					importDropbox.setEnabled(true);
					exportDropbox.setEnabled(true);

					signIn.setBackgroundResource(R.drawable.signout_dropbox);
					this.txtSignInName.setText("Signout form Dropbox");

				} catch (IllegalStateException e)
				{

				}

			}
		} else
		{

			syncNow.setAlpha(0.5f);
			importDropbox.setAlpha(0.5f);
			exportDropbox.setAlpha(0.5f);

			syncNow.setEnabled(false);
			importDropbox.setEnabled(false);
			exportDropbox.setEnabled(false);

			txtSync.setVisibility(View.INVISIBLE);

			txt_accinfo.setVisibility(View.INVISIBLE);
			table_layout.setVisibility(View.INVISIBLE);
		}

		// When offline, only the no-connection message appears and this dialog is not shown.
		if (mDBApi != null)
		{
			if (CommonUtilities.isNetworkOnline(context))
			{
				new retriveDropBoxData().execute();
			} else
			{
				SuccessFullDialog sucessfull = new SuccessFullDialog();
				sucessfull.createDialog(activity, context);
				sucessfull
						.message("No Internet Connection",
								"Dropbox is currently unavailable.Please check your internet connection.");
			}

		} else
		{
			dropBoxDialog.show();
		}

	}

	/**************************************************************************
	 * ASYNK TASK FOR RETRIEVE DATA FROM DROPBOX
	 */

	private class retriveDropBoxData extends AsyncTask<String, Void, String>
	{
		/**
		 * Loads the display name and the quota in the background, then fills the views and shows
		 * the dialog in onPostExecute. The dialog therefore appears only after the load ends,
		 * behind a progress dialog that cannot be cancelled.
		 */
		private ProgressDialog pd;

		double size;
		double sizeused;
		double usedfree;
		String userName;

		@Override
		protected void onPreExecute()
		{
			// onPreExecute runs on the UI thread, so this policy applies there. The network calls
			// this class makes on the UI thread, such as the metadata calls in BeforeSyncprocess
			// and DropBoxSync.onPostExecute, run under it once it is set.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			pd = ProgressDialog.show(context, "", "Retrieving files...");
			pd.setCancelable(false);
			pd.show();
			// The buttons are enabled as soon as the load starts, not when it ends.
			exportDropbox.setEnabled(true);
			importDropbox.setEnabled(true);
			syncNow.setEnabled(true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			double GB = 1024d * 1024d * 1024d;
			// On a DropboxException, fields set before the failure keep their values and the rest
			// stay 0 or null. onPostExecute then shows, for example, 0.00 MB used, 0.00 GB total
			// and an empty name.
			try
			{
				size = (mDBApi.accountInfo().quota / GB);
				sizeused = (mDBApi.accountInfo().quotaNormal / GB);
				usedfree = size - sizeused;
				userName = mDBApi.accountInfo().displayName;

			} catch (DropboxException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String params)
		{
			super.onPostExecute(params);

			txtUserName.setText(userName);
			if (pd.isShowing())
			{

				pd.dismiss();
			}
			// Same conversion as in resumeDialog: 0.25 GB used becomes 1024 * 0.25 = 256.00 MB.
			if (sizeused < 1)
			{
				double sizeusedmb = 1024d * sizeused;

				txtUseSpace.setText(String.format("%.2f", sizeusedmb) + " MB");
			} else
			{

				txtUseSpace.setText(String.format("%.2f", sizeused) + " GB");
			}
			txtTotalSpace.setText(String.format("%.2f", size) + " GB");
			txtFreeSpace.setText(String.format("%.2f", usedfree) + " GB");
			syncNow.setAlpha(1f);
			importDropbox.setAlpha(1f);
			exportDropbox.setAlpha(1f);
			txtSync.setVisibility(View.VISIBLE);

			txt_accinfo.setVisibility(View.VISIBLE);
			table_layout.setVisibility(View.VISIBLE);
			syncNow.setEnabled(true);
			importDropbox.setEnabled(true);
			exportDropbox.setEnabled(true);
			signIn.setBackgroundResource(R.drawable.signout_dropbox);
			txtSignInName.setText("Signout form Dropbox");
			dropBoxDialog.show();
		}
	}

	/**
	 * Works out the import and export lists from the names and dates, downloads and uploads the
	 * files, then records the server listing. It starts pptToFolder, clears the RaltaLioPPT
	 * directory and the FileDelete records, and stores the LastSync time.
	 */
	private class DropBoxSync extends AsyncTask<String, Void, String>
	{
		private ProgressDialog pds;

		@Override
		protected void onPreExecute()
		{
			pds = ProgressDialog.show(context, "", "Sync files..");
			pds.setCancelable(false);
			pds.show();
		}

		@Override
		protected String doInBackground(String... params)
		{

			// Both sides are read again here instead of reusing BeforeSyncprocess's lists, because
			// the two delete dialogs may have removed notes on either side since then.
			localDate.clear();
			localSync.clear();
			Dropboxdate.clear();
			serverSync.clear();
			importfilelist.clear();
			expoetfilelist.clear();
			localDate = new ArrayList<Date>();
			localSync = new ArrayList<String>();
			Dropboxdate = new ArrayList<Date>();
			serverSync = new ArrayList<String>();

			String pptPattern = ".pptx";

			// The notes are in internal storage (getFilesDir), so external storage is not needed.
				File fileDirectory = new File(CommonUtilities.staticFilePath
						+ "/.raltalio/");
				fileDirectory.mkdir();

				File[] dirFiles = fileDirectory.listFiles();

				for (int i = 0; i < dirFiles.length; i++)
				{
					// Each entry is treated as a note folder. Appending ".pptx" lets it compare
					// with server file names, so folder "Trip" becomes "Trip.pptx".
					localSync.add(dirFiles[i].getName() + ".pptx");

					try
					{
						// Formatting and parsing again drops the milliseconds. A local time of
						// 10:00:00.750 becomes 10:00:00, so it compares with the server times at
						// whole-second precision.
						SimpleDateFormat formatter = new SimpleDateFormat(
								"E, dd MMM yyyy HH:mm:ss", Locale.getDefault());
						Date dateOfModified = new Date(
								dirFiles[i].lastModified());

						String date = formatter.format(dateOfModified);
						Date ddate = formatter.parse(date);
						localDate.add(ddate);

					} catch (Exception e)
					{
					}
				}

			try
			{
				// Lists the app-folder root with its children, up to 1000 entries, and with no
				// hash or revision given.
				DropboxAPI.Entry dirent = mDBApi.metadata("/", 1000, null, true, null);
				for (DropboxAPI.Entry ent : dirent.contents)
				{

					// Only .pptx entries are used. Folders and other files on the server are left
					// out of both lists.
					if (ent.fileName().endsWith(pptPattern))
					{

						serverSync.add(ent.fileName());

						SimpleDateFormat formatter = new SimpleDateFormat(
								"E, dd MMM yyyy HH:mm:ss Z", Locale.US);

						try
						{
							// ent.modified is English, e.g. "Sat, 21 Aug 2010 22:31:20 +0000", and
							// its zone offset is read with it.
							Date ddate = formatter.parse(ent.modified);
							Dropboxdate.add(ddate);

						} catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				// Without the server list every note would look new, so nothing is transferred.
				return "Dropbox is currently unavailable.";
			}

			// A name on both sides goes to export when the local copy is newer and to import when
			// the server copy is newer; equal dates go to neither. A name on one side only goes to
			// export (local) or import (server). The contains checks keep both lists free of
			// duplicates.
			for (int i = 0; i < localSync.size(); i++)
			{
				for (int j = 0; j < serverSync.size(); j++)
				{
					if (localSync.get(i).equals(serverSync.get(j)))
					{

						// Example: local 10:05:00 against server 10:00:00 gives compareTo > 0, so
						// the note is queued for export.
						if (localDate.get(i).compareTo(Dropboxdate.get(j)) > 0)
						{

							if (!expoetfilelist.contains(localSync.get(i)))
							{
								expoetfilelist.add(localSync.get(i));

							}

						} else if (localDate.get(i).compareTo(Dropboxdate.get(j)) < 0)
						{
							if (!importfilelist.contains(serverSync.get(j)))
							{
								importfilelist.add(serverSync.get(j));
							}

						}

					} else
					{

						if (!serverSync.contains(localSync.get(i)) && !expoetfilelist.contains(localSync.get(i)))
						{
							expoetfilelist.add(localSync.get(i));
						}

						if (!localSync.contains(serverSync.get(j)) && !importfilelist.contains(serverSync.get(j)))
						{
							importfilelist.add(serverSync.get(j));

						}
					}
				}

			}

			// After this step importfilelist holds either the names just downloaded or, when none
			// were queued, every server .pptx name. pptToFolder later expands those downloaded into
			// folders. A device with no notes gets every server .pptx.
			if (localSync.isEmpty())
			{
				importfilelist.addAll(serverSync);
			}
			// Each queued name is downloaded into pathRaltaLio under the same name.
			if (importfilelist.size() != 0)
			{

				for (int i = 0; i < importfilelist.size(); i++)
				{
					// Losing the network stops the remaining downloads and skips the upload step.
					// onPostExecute then shows the offline toast if the network is still down.
					if (!CommonUtilities.isNetworkOnline(context))
					{
						return null;
					}

					// Downloads overwrite the local file of the same name in .raltalio.
					File output = new File(pathRaltaLio
							+ importfilelist.get(i).toString());

					FileOutputStream fileStream = null;
					try
					{

						fileStream = new FileOutputStream(output);
						mDBApi.getFile(importfilelist.get(i).toString(), null,
								fileStream, null);

					} catch (FileNotFoundException e)
					{
						e.printStackTrace();
					} catch (Exception e)
					{
						e.printStackTrace();
						// A failed download leaves no partial file for pptToFolder to expand.
						output.delete();
					} finally
					{
						if (fileStream != null)
						{
							try
							{
								fileStream.close();
							} catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			} else
			{
				importfilelist.addAll(serverSync);
			}

			// An empty Dropbox gets every note.
			if (serverSync.isEmpty())
			{
				expoetfilelist.addAll(localSync);
			}
			// When nothing was queued, the list is filled with every local name but nothing is
			// uploaded, because the upload loop is only in the else branch.
			if (expoetfilelist.size() == 0)
			{

				expoetfilelist.addAll(localSync);

			} else
			{

				for (int i = 0; i < expoetfilelist.size(); i++)
				{
					if (CommonUtilities.isNetworkOnline(context))
					{
						// The note's folder name, with ".pptx" removed, is passed to
						// pptfromdir.makepptfromdir. A null path skips that note's upload.
						String path = pptfromdir.makepptfromdir(expoetfilelist
								.get(i).toString().replace(".pptx", ""),
								context);
						if (path != null)
						{
							File file = new File(path);

							FileInputStream in = null;
							try
							{
								in = new FileInputStream(file);
								// The file is uploaded under the built file's name with
								// file.length() as its size, replacing any server file of that
								// name.
								mDBApi.putFileOverwrite(file.getName(), in,
										file.length(), null);
							} catch (FileNotFoundException e)
							{
								e.printStackTrace();
							} catch (DropboxException e)
							{
								e.printStackTrace();

							} finally
							{
								if (in != null)
								{
									try
									{
										in.close();
									} catch (IOException e)
									{
										e.printStackTrace();
									}
								}
							}
						}

					} else
					{
						return null;
					}

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String params)
		{
			super.onPostExecute(params);

			// The progress dialog is closed before any result handling, including the early return
			// for an error message.
			if (pds.isShowing())
			{
				pds.dismiss();
			}
			// A message from doInBackground means the sync stopped before any transfer.
			if (params != null)
			{
				Toast.makeText(context, params, Toast.LENGTH_SHORT).show();
				return;
			}
			if (CommonUtilities.isNetworkOnline(context))
			{
				// Syncdata is cleared and then rewritten from a listing taken after the uploads,
				// so it records the server's .pptx names as they stand after this sync.
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putString("Syncdata", "");
				prefEditor.commit();
				StringBuffer strBuf = new StringBuffer();
				DropboxAPI.Entry dirent = null;
				try
				{
					dirent = mDBApi.metadata("/", 1000, null, true, null);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				// A failed listing leaves "Syncdata" empty, so the next sync offers no local
				// deletions.
				if (dirent != null)
				{
					for (DropboxAPI.Entry ent : dirent.contents)
					{
						if (ent.fileName().endsWith(".pptx"))
						{
							// Names are joined with a trailing hyphen, so "A.pptx" and "B.pptx"
							// give "A.pptx-B.pptx-". arrlocaldeletefun's split("-") turns that
							// back into the two names, since trailing empty strings are dropped.
							strBuf.append(ent.fileName() + "-");
						}
					}
				}
				SharedPreferences.Editor prefEditor1 = prefs.edit();
				prefEditor1.putString("Syncdata", strBuf.toString());
				prefEditor1.commit();

				// execute returns at once, so the deletion, the FileDelete wipe and the LastSync
				// write below run without waiting for pptToFolder, which removes UnTitle itself.
				pptToFolder pptFolder = new pptToFolder(
						DropBoxDialog.this.importfilelist,
						DropBoxDialog.this.context);
				pptFolder.execute();

				CommonUtilities.deleteDirectory(new File(
						CommonUtilities.staticFilePath, "RaltaLioPPT"));
				// The FileDelete records are wiped because BeforeSyncprocess has already offered
				// them, so the next sync starts with none.
				DatabaseHandler db = new DatabaseHandler(context);
				db.deleteAllFileDelete();

				// resumeDialog later shows this stored string after "Last Sync Time: ".
				Date anotherCurDate = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"dd MMMM, yyyy HH:mm ", Locale.getDefault());
				String formattedDateString = formatter.format(anotherCurDate);

				sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor2 = sharedPreferences.edit();
				editor2.putString("LastSync", formattedDateString);
				editor2.commit();
				txtSync.setVisibility(View.VISIBLE);

				txt_accinfo.setVisibility(View.VISIBLE);
				table_layout.setVisibility(View.VISIBLE);
				txtSync.setText("Last Sync Time: " + formattedDateString);
			} else
			{
				Toast.makeText(context, "Internet not available",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * The checked positions of whichever delete list was saved last. Both delete dialogs share
	 * this field.
	 */
	protected SparseBooleanArray spArray;

	/**
	 * First step of a sync, run on the UI thread. It reads the local note folders and the server
	 * listing into the shared lists, then offers to delete from Dropbox the notes that the
	 * FileDelete records mark as deleted on the device. A failed listing ends the sync with a
	 * toast.
	 */
	protected void BeforeSyncprocess()
	{

		localDate.clear();
		localSync.clear();
		Dropboxdate.clear();
		serverSync.clear();
		localDate = new ArrayList<Date>();
		localSync = new ArrayList<String>();
		Dropboxdate = new ArrayList<Date>();
		serverSync = new ArrayList<String>();
		// Names offered for deletion from Dropbox. They must have no local folder, must still
		// exist on the server, and appear once each.
		ArrayList<String> arrserverdelete = new ArrayList<String>();

		String pptPattern = ".pptx";

		// The notes are in internal storage (getFilesDir), so external storage is not needed.
			File fileDirectory = new File(CommonUtilities.staticFilePath
					+ "/.raltalio/");
			fileDirectory.mkdir();

			File[] dirFiles = fileDirectory.listFiles();

			for (int i = 0; i < dirFiles.length; i++)
			{
				localSync.add(dirFiles[i].getName() + ".pptx");

				try
				{
					SimpleDateFormat formatter = new SimpleDateFormat(
							"E, dd MMM yyyy HH:mm:ss", Locale.getDefault());
					Date dateOfModified = new Date(dirFiles[i].lastModified());

					String date = formatter.format(dateOfModified);
					Date ddate = formatter.parse(date);
					localDate.add(ddate);

				} catch (Exception e)
				{
				}
			}


		DropboxAPI.Entry dirent = null;
		try
		{
			dirent = mDBApi.metadata("/", 1000, null, true, null);
		} catch (Exception e)
		{
			e.printStackTrace();
			// Without the server list the sync cannot tell what to offer or transfer.
			Toast.makeText(context, "Dropbox is currently unavailable.", Toast.LENGTH_SHORT).show();
			return;
		}
		for (DropboxAPI.Entry ent : dirent.contents)
		{

			if (ent.fileName().endsWith(pptPattern))
			{

				serverSync.add(ent.fileName());

				SimpleDateFormat formatter = new SimpleDateFormat(
						"E, dd MMM yyyy HH:mm:ss Z", Locale.US);

				try
				{
					Date ddate = formatter.parse(ent.modified);
					Dropboxdate.add(ddate);

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}

		}

		DatabaseHandler db = new DatabaseHandler(this.context);
		List<FileDelete> arrdelete = db.getAllFileDeletes();

		for (int i = 0; i < arrdelete.size(); i++)
		{
			FileDelete fd = arrdelete.get(i);

			// Example: a record named "Trip" with no "Trip" folder and with "Trip.pptx" on the
			// server is offered as "Trip.pptx". A second record with the same name is skipped.
			if (!localSync.contains(fd.getName() + ".pptx")
					&& serverSync.contains(fd.getName() + ".pptx")
					&& !arrserverdelete.contains(fd.getName() + ".pptx"))
			{
				arrserverdelete.add(fd.getName() + ".pptx");

			}
		}

		if (arrserverdelete.size() != 0)
		{
			// The dialog cannot be cancelled. The back button only dismisses it, which ends the
			// sync without the local-delete step or DropBoxSync.
			final Dialog dialog = new Dialog(this.context);
			dialog.setContentView(R.layout.deletefile);
			dialog.setCancelable(false);

			ListView lst_deletedfromserver = (ListView) dialog
					.findViewById(R.id.deletefilelist);

			TextView tv = (TextView) dialog.findViewById(R.id.txt_texts);
			tv.setText("Select note which you want to delete from dropbox.");

			ImageView back = (ImageView) dialog.findViewById(R.id.back);
			ImageView save = (ImageView) dialog.findViewById(R.id.save);
			save.setVisibility(View.VISIBLE);

			final ListView lst_delete = lst_deletedfromserver;
			back.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});

			/************************
			 * Delete file data from server
			 ****************************/
			save.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// Each checked position is deleted on Dropbox as "/" plus its name. A failed
					// delete is printed and the loop moves on to the next one.
					spArray = lst_delete.getCheckedItemPositions();

					for (int i = 0; i < lst_delete.getCount(); i++)
					{

						if (spArray.get(i))
						{
							try
							{
								mDBApi.delete("/"
										+ lst_delete.getItemAtPosition(i)
												.toString());
							} catch (Exception e2)
							{

								e2.printStackTrace();
							}

						}

					}

					dialog.dismiss();
					// The chain goes on to the local-delete step only after save.
					arrlocaldeletefun();

				}
			});

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this.context,
					android.R.layout.simple_list_item_multiple_choice,
					arrserverdelete)
			{
				public View getView(int position, View convertView,
						ViewGroup parent)
				{
					View view = super.getView(position, convertView, parent);
					CheckedTextView textView = (CheckedTextView) view;

					textView.setTextColor(Color.BLACK);
					return textView;
				}
			};
			lst_deletedfromserver
					.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lst_deletedfromserver.setAdapter(adapter);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		} else
		{
			arrlocaldeletefun();
		}

	}

	/**
	 * Second step of a sync. It offers to delete from the device the notes that were on the server
	 * at the last sync, are gone from it now, and still have a local folder. Save deletes the
	 * checked folders and starts DropBoxSync; back ends the sync.
	 */
	protected void arrlocaldeletefun()
	{
		ArrayList<String> arrlocaldelete = new ArrayList<String>();

		String Priviousdata = prefs.getString("Syncdata", "");

		// An empty Syncdata splits to a single empty string. It never matches, because every
		// localSync name ends in ".pptx", so nothing is offered.
		String[] Priviousarrofile = Priviousdata.trim().split("-");

		for (int i = 0; i < Priviousarrofile.length; i++)
		{

			// Example: Syncdata "A.pptx-B.pptx-", local folders A and B, and only "A.pptx" on the
			// server now, so "B.pptx" is offered.
			if (localSync.contains(Priviousarrofile[i])
					&& !serverSync.contains(Priviousarrofile[i]))
			{
				arrlocaldelete.add(Priviousarrofile[i]);
			}
		}
		if (arrlocaldelete.size() != 0)
		{
			final Dialog dialog = new Dialog(this.context);
			dialog.setContentView(R.layout.deletefile);
			dialog.setCancelable(false);

			ListView lst_deletedfromserver = (ListView) dialog
					.findViewById(R.id.deletefilelist);

			TextView tv = (TextView) dialog.findViewById(R.id.txt_texts);
			tv.setText("Select note which you want to delete from this device.");

			ImageView back = (ImageView) dialog.findViewById(R.id.back);
			ImageView save = (ImageView) dialog.findViewById(R.id.save);
			save.setVisibility(View.VISIBLE);

			final ListView lst_delete = lst_deletedfromserver;
			back.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});

			/************************
			 * Delete selected notes locally
			 ****************************/
			save.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					spArray = lst_delete.getCheckedItemPositions();

					for (int i = 0; i < lst_delete.getCount(); i++)
					{

						if (spArray.get(i))
						{
							try
							{
								// The checked name, with ".pptx" removed, names the note folder
								// under .raltalio, so "B.pptx" deletes the folder B.
								CommonUtilities
										.deleteDirectory(new File(
												CommonUtilities.staticFilePath,
												".raltalio/"
														+ lst_delete.getItemAtPosition(i)
																.toString()
																.replace(
																		".pptx",
																		"")));
							} catch (Exception e2)
							{

								e2.printStackTrace();
							}

						}

					}

					dialog.dismiss();
					// DropBoxSync starts only after save. It re-reads both sides, so the folders
					// just deleted are no longer compared.
					new DropBoxSync().execute();
				}
			});

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this.context,
					android.R.layout.simple_list_item_multiple_choice,
					arrlocaldelete)
			{
				public View getView(int position, View convertView,
						ViewGroup parent)
				{
					View view = super.getView(position, convertView, parent);
					CheckedTextView textView = (CheckedTextView) view;

					textView.setTextColor(Color.BLACK);
					return textView;
				}
			};
			lst_deletedfromserver
					.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lst_deletedfromserver.setAdapter(adapter);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		} else
		{
			// With nothing to offer, the chain goes straight on to DropBoxSync.
			new DropBoxSync().execute();
		}

	}

	/**
	 * Expands each downloaded .pptx into a folder under .raltalio. It keeps the list passed in,
	 * not a copy.
	 */
	public class pptToFolder extends AsyncTask<String, Void, String>
	{
		ProgressDialog pd;

		private Context context;
		private ArrayList<String> arrFiles;

		/**
		 * Keeps the caller's context for the progress dialog and its list of .pptx names.
		 */
		public pptToFolder(ArrayList<String> arr, Context context)
		{
			this.context = context;
			arrFiles = arr;
		}

		@Override
		protected void onPreExecute()
		{

			pd = ProgressDialog.show(context, "", "Uploading");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params)
		{

			for (int i = 0; i < arrFiles.size(); i++)
			{
				String path = ".raltalio/";
				// Only a downloaded .pptx replaces its note, as a whole.
				if (!new File(CommonUtilities.staticFilePath, path + arrFiles.get(i)).exists())
				{
					continue;
				}
				// The old note folder is removed before expanding, so no files from the previous
				// note are left in it.
				CommonUtilities.deleteDirectory(new File(CommonUtilities.staticFilePath, path + arrFiles.get(i).replace(".pptx", "")));

				// The zip name is the .pptx name with "pptx" replaced, so "Trip.pptx" passes
				// "Trip.zip" along with the .raltalio path.
				ppttofolder.generatefolder(path, arrFiles.get(i),
						arrFiles.get(i).replace("pptx", "zip"));

				// delete temp folder
				File dirppt1 = new File(CommonUtilities.staticFilePath,
						"/.raltalio/UnTitle");
				CommonUtilities.deleteDirectory(dirppt1);

			}
			return null;
		}

		@Override
		protected void onPostExecute(String params)
		{

			super.onPostExecute(params);

			if (pd.isShowing())
			{
				pd.dismiss();
			}

		}
	}

}
