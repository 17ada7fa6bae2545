/*
 * Builds a modal dialog that lists the .pptx files in the Dropbox root, lets the user tick some or
 * all of them, and after a confirmation starts DropBoxImport. createDialog must run before
 * showDialog, because it builds both dialogs, finds the views and wires the listeners. showDialog
 * then resets the lists and runs Loadimportfile, which fetches the root metadata on a background
 * thread and fills the list on the UI thread. Selection state is spread over arrChecked (handed to
 * every adapter built here), each fileSize's isSelected flag, and the public static isSelectAll,
 * cbSelectAll and ivImport.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.exception.DropboxException;
import com.raltalio.adapter.MyCustomAdapter_dropbox;
import com.raltalio.asyncTask.DropBoxImport;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.fileSize;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImportDialog {

	/**
	 * importDialog holds the file list; warningDialog is the confirmation that must be accepted
	 * before any import starts.
	 */
	private Dialog importDialog;
	private Dialog warningDialog;
	/**
	 * Static, so it is shared by all instances and points at the views of the most recent
	 * createDialog call.
	 */
	public static ImageView ivImport;

	private ImageView ivBack;
	private TextView txt_no_notes;
	/**
	 * Swapped for a fresh empty list by showDialog before each load, then filled by
	 * doInBackground.
	 */
	private ArrayList<fileSize> arrImportFiles = new ArrayList<fileSize>();
	private ListView lstFiles;
	private Context context;
	public static CheckBox cbSelectAll;
	/**
	 * Select-all gives this field a new list, so adapters built earlier keep the list they were
	 * given.
	 */
	private ArrayList<fileSize> arrChecked;
	/**
	 * Flipped on every change of cbSelectAll, and it decides between select and deselect. The
	 * isChecked argument is not used for this.
	 */
	public static boolean isSelectAll = false;

	/**
	 * The warning dialog is built first so that the import button's listener has a dialog to show.
	 */
	public void createDialog(final Context context, final Activity activity) {
		
		warningdialogcreate(context, activity);
		this.context = context;
		importDialog = new Dialog(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dropbox_import,
				(ViewGroup) activity.findViewById(R.id.root));
		// Back does not close the dialog, so ivBack is the only way out.
		importDialog.setCancelable(false);
		importDialog.setContentView(layout);
		importDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		importDialog.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		importDialog.getWindow().setGravity(Gravity.CENTER);
		// Copies the current attributes and overrides only the size, so the animation and gravity
		// set above are kept.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = importDialog.getWindow();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		ivBack = (ImageView) layout.findViewById(R.id.btnBack);
		ivImport = (ImageView) layout.findViewById(R.id.btn_import);
		cbSelectAll = (CheckBox) layout.findViewById(R.id.cb_selectall);
		txt_no_notes = (TextView) layout.findViewById(R.id.txtNoNotes);
		lstFiles = (ListView) layout.findViewById(R.id.listView1);

		arrChecked = new ArrayList<fileSize>();
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the checkbox drawable is reset here; isSelectAll and arrChecked keep their
				// values for the next show.
				cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
				importDialog.dismiss();
			}
		});

		ivImport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing selected shows a prompt, and selected files while offline show a
				// connection message. Otherwise the warning opens, and only its OK button starts
				// the import.
				if (arrChecked.size() > 0) {
					if (CommonUtilities.isNetworkOnline(context)) {
						warningDialog.show();
					} else {

						SuccessFullDialog sucessfull = new SuccessFullDialog();
						sucessfull.createDialog(activity, context);
						sucessfull
								.message(
										"No Internet Connection",
										"Problem in establishing connection with the Dropbox service. Please verify your internet connection.");
					}
				} else {

					SuccessFullDialog sucessfull = new SuccessFullDialog();
					sucessfull.createDialog(activity, context);
					sucessfull
							.message(
									" Import File ",
									"Please select atleast one note to perform import functionality.");
				}
			}
		});

		cbSelectAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Example with three files: the first change marks all three and puts them in
				// arrChecked, and the next change clears the flags and removes each one.
				if (!isSelectAll) {
					isSelectAll = true;
					// select all operation------
					arrChecked = new ArrayList<fileSize>();
					for (int i = 0; i < arrImportFiles.size(); i++) {
						fileSize fs = arrImportFiles.get(i);
						fs.isSelected = true;
						arrChecked.add(fs);
					}

					// With no files the flag still flips, but the adapter and checkbox drawable
					// are left unchanged. The adapter is rebuilt so that every row redraws with
					// its new isSelected value.
					if (arrImportFiles.size() > 0) {
						ivImport.setEnabled(true);
						MyCustomAdapter_dropbox adapter = new MyCustomAdapter_dropbox(
								context, R.layout.droupbox_file, arrImportFiles,
								arrChecked, "Import");
						lstFiles.setAdapter(adapter);
						cbSelectAll
								.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
					}
				} else {
					isSelectAll = false;
					// The import button is not disabled here; its click handler checks
					// arrChecked's size instead.
					for (int i = 0; i < arrImportFiles.size(); i++) {
						fileSize fs = arrImportFiles.get(i);
						fs.isSelected = false;
						arrChecked.remove(fs);
					}

					if (arrImportFiles.size() > 0) {
						MyCustomAdapter_dropbox adapter = new MyCustomAdapter_dropbox(
								context, R.layout.droupbox_file, arrImportFiles,
								arrChecked, "Import");
						lstFiles.setAdapter(adapter);
						cbSelectAll
								.setButtonDrawable(R.drawable.btn_select_deselect_all);
					}
				}
			}
		});
	}

	private void warningdialogcreate(final Context context,
			final Activity activity) {
		// Built once per createDialog call and reused by every import click.
		warningDialog = new Dialog(context);
		warningDialog.setContentView(R.layout.dialogeerror);
		warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		warningDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;

		Button ok = (Button) warningDialog.findViewById(R.id.ok);
		Button cancle = (Button) warningDialog.findViewById(R.id.cancle);

		TextView textViewtitle = (TextView) warningDialog
				.findViewById(R.id.textViewtitle);
		textViewtitle.setText("Warning !");

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both dialogs close and DropBoxDialog.isimport is set before the import task
				// runs.
				warningDialog.dismiss();
				importDialog.dismiss();
				DropBoxDialog.isimport = true;
				DropBoxImport dropImport = new DropBoxImport(ImportDialog.this.context);
				dropImport.execute();
			}
		});
		TextView txt_texts = (TextView) warningDialog
				.findViewById(R.id.txt_texts);
		txt_texts
				.setText("If notes with same name are available on your device then it will be overwritten with selected notes.Are you sure you want to import selected notes?");
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				warningDialog.dismiss();
			}
		});
		warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	public void showDialog() {
		// Clears the adapter's static arrAllChecked along with this class's file list, so no
		// earlier selection survives a reload.
		MyCustomAdapter_dropbox.arrAllChecked.clear();
		arrImportFiles.clear();
		arrImportFiles = null;
		arrImportFiles = new ArrayList<fileSize>();
		// The empty-string parameter is not read by doInBackground.
		new Loadimportfile().execute("");
	}

	private class Loadimportfile extends AsyncTask<String, Void, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so the dialog appears at once behind a spinner that cannot be
			// cancelled and stays until onPostExecute.
			importDialog.show();
			pd = new ProgressDialog(context);
			pd.setMessage("loading");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Get files and folder metadata from Dropbox root directory
			Entry dirent = null;
			try {
				// Requests the root folder's metadata including its child entries, up to 1000 of
				// them.
				dirent = DropBoxDialog.mDBApi.metadata("/", 1000, null, true,
						null);
			} catch (DropboxException e) {
				// A failure is only logged, and dirent stays null, so the dialog ends up showing
				// its empty state.
				e.printStackTrace();
			}
			if (dirent == null) {
				return "Executed";
			}
			String pptPattern = ".pptx";

			for (Entry ent : dirent.contents) {
				// Example: 524288 bytes is 512 KB and 0.5 MB. That is below 1, so the label reads
				// "512.0 KB", and 3145728 bytes reads "3.0 MB".
				double kilobytes = ent.bytes / 1024.0;
				double megabytes = kilobytes / 1024;

				// The match is case-sensitive on the name's ending, so a name ending in ".PPTX" is
				// skipped.
				if (ent.fileName().endsWith(pptPattern)) {
					fileSize fs = new fileSize();
					fs.fileName = ent.fileName();
					DecimalFormat decim = new DecimalFormat("0.00");

					if (megabytes < 1.0) {
						// Formatting with "0.00" and parsing the result back rounds to two
						// decimals; the trailing zero is then lost, e.g. 1.50 is shown as "1.5".
						fs.fileSize = Double.parseDouble(decim
								.format(kilobytes));
						fs.dropboxSize = String.valueOf(fs.fileSize) + " KB";
					} else {
						fs.fileSize = Double.parseDouble(decim
								.format(megabytes));
						fs.dropboxSize = String.valueOf(fs.fileSize) + " MB";
					}
					// Rows are added off the UI thread; the list view only sees them once
					// onPostExecute sets the adapter.
					arrImportFiles.add(fs);
				}
			}
			return "Executed";

		}

		@Override
		protected void onPostExecute(String result) {

			// With no files, the import button is disabled and dimmed to alpha 45 of 255, and the
			// empty message replaces the select-all box.
			if (arrImportFiles.size() > 0) {
				MyCustomAdapter_dropbox adapter = new MyCustomAdapter_dropbox(
						context, R.layout.droupbox_file, arrImportFiles,
						arrChecked, "Import");
				lstFiles.setAdapter(adapter);
				ivImport.setEnabled(true);
				txt_no_notes.setVisibility(View.GONE);
				cbSelectAll.setVisibility(View.VISIBLE);
				ivImport.setAlpha(255);
			} else {
				ivImport.setEnabled(false);
				txt_no_notes.setVisibility(View.VISIBLE);
				cbSelectAll.setVisibility(View.GONE);
				ivImport.setAlpha(45);
			}

			// The spinner is dismissed only after the list and buttons are updated.
			pd.dismiss();
		}

		/**
		 * Nothing calls publishProgress, so this is never reached.
		 */
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
}
