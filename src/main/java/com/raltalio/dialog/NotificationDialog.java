/*
 * Shows a modal dialog listing the signed-in user's notifications from a web service, with an edit
 * mode for selecting rows and deleting them. createDialog must run first: it builds the list
 * dialog, a delete confirmation dialog and a message dialog, finds the views and attaches the
 * listeners. showDialog then opens the list and starts NotificationList on a background thread.
 * Selection state is shared through the adapter's static arrCheckedNotification list of ids and
 * the isChecked string ("gone", "visible" or "invisible") set on every row before the adapter is
 * rebuilt. Confirming a delete runs deleteNotification, which sends the selected ids, reloads the
 * list and refreshes the stored and displayed counts.
 */
package com.raltalio.dialog;

import static com.raltalio.adapter.MyCustomAdapterNotification.arrCheckedNotification;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalio.activity.Dashboard;
import com.raltalio.adapter.MyCustomAdapterNotification;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.JSONParser;
import com.raltalio.www.R;
import com.raltalio.www.customClass.notificationDetail;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDialog {
	private Dialog dialogNotification, deleteDialog;
	private View viewNotification;
	public Context context;
	private ImageView ImgEdit, ivClose;
	private ProgressDialog progressDialog;
	private ArrayList<notificationDetail> arrNotification;
	/**
	 * Static, so code outside this instance can reach the select-all box and delete icon. Each
	 * initControls call replaces them with the views of the most recently created dialog.
	 */
	public static CheckBox ImgSelectAll;
	public static ImageView ImgDelte;
	/**
	 * Records whether select-all last selected every row. The checkbox listener flips it, and the
	 * edit button resets it to false.
	 */
	public static boolean isSelected = false;
	private MyCustomAdapterNotification adapter;
	private ListView lstnotificationlist;
	private SharedPreferences sharedPref;
	/**
	 * Read when the close icon is tapped: if true and the host is a Dashboard, closing restarts
	 * Dashboard.
	 */
	public static boolean isDownloadfile = false;
	RelativeLayout footer;
	private LinearLayout layout_NoNotificaiton;
	private TextView txt_no_notification;
	public Activity maintActivity;
	private SuccessFullDialog sucessfullDialog = new SuccessFullDialog();

	// ----------------------------------Create dialog-------------------------------------------//
	public void createDialog(Activity mainActivity, Context context) {
		// Cleared on every creation, so only a value set after this call makes closing restart
		// Dashboard.
		isDownloadfile = false;
		maintActivity = mainActivity;
		this.context = context;
		// get reference to Prefrance
		sharedPref = maintActivity.getSharedPreferences("UserDetail",
				Context.MODE_PRIVATE);

		// create dialog object
		dialogNotification = new Dialog(context);
		dialogNotification.getWindow().getAttributes().windowAnimations = R.style.DAnimation;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewNotification = inflater.inflate(R.layout.notification,
				(ViewGroup) maintActivity.findViewById(R.id.root));

		dialogNotification.setContentView(viewNotification);
		dialogNotification.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		// Taps outside the window do not dismiss it, so the close icon's handler, with its
		// Dashboard restart check, is the dialog's own way out.
		dialogNotification.setCanceledOnTouchOutside(false);
		// Initialize successfull dialog controls
		sucessfullDialog.createDialog(mainActivity, context);

		dialogNotification.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// initialize dialog controls
		initControls();

		// click events on dialog controls
		clickEvents();
		deleteDialogCreate();

	}

	/**
	 * Reuses the error layout for the confirmation dialog, retitling it. Cancel only dismisses it;
	 * OK dismisses it and starts a delete of whatever ids arrCheckedNotification holds at that
	 * moment.
	 */
	public void deleteDialogCreate() {
		deleteDialog = new Dialog(context);
		deleteDialog.setContentView(R.layout.dialogeerror);

		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;
		Button ok = (Button) deleteDialog.findViewById(R.id.ok);
		Button cancle = (Button) deleteDialog.findViewById(R.id.cancle);
		((TextView) deleteDialog.findViewById(R.id.textViewtitle))
				.setText("Remove Notifications");
		((TextView) deleteDialog.findViewById(R.id.txt_texts))
				.setText("Are you sure you want to remove selected notifications?");
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();

				// A new task instance is created on each tap, since an AsyncTask can execute only
				// once.
				new deleteNotification().execute();
			}
		});
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
	}

	// ---------------------------initiatlize dialog
	// controls--------------------------------//
	public void initControls() {
		ivClose = (ImageView) viewNotification.findViewById(R.id.back);
		lstnotificationlist = (ListView) viewNotification
				.findViewById(R.id.notificationlist);
		ImgEdit = (ImageView) viewNotification.findViewById(R.id.img_edit);
		ImgDelte = (ImageView) viewNotification.findViewById(R.id.img_delete);
		// Delete starts disabled; within this class only the select-all listener enables it.
		ImgDelte.setEnabled(false);
		ImgSelectAll = (CheckBox) viewNotification
				.findViewById(R.id.img_selectall);
		footer = (RelativeLayout) viewNotification.findViewById(R.id.footer);
		layout_NoNotificaiton = (LinearLayout) viewNotification
				.findViewById(R.id.ln_no_notification);
		txt_no_notification = (TextView) viewNotification
				.findViewById(R.id.no_notification);
	}

	// ----------------------------------click events on dialog
	// controls------------------------------------//
	public void clickEvents() {
		// Works as a toggle driven by isSelected, not by the isChecked argument: the first change
		// selects every row, the next clears them all. Example: with three rows, the first tap
		// leaves arrCheckedNotification holding their three ids and enables delete at full
		// opacity. A second tap empties the list and dims delete to half opacity.
		ImgSelectAll
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isSelected == false) {
							isSelected = true;
							adapter = new MyCustomAdapterNotification(context,
									R.layout.notificationrow, arrNotification);
							lstnotificationlist.setAdapter(adapter);
							// A fresh list replaces the shared one, so ids picked by tapping
							// single rows are dropped before every id is added.
							arrCheckedNotification = new ArrayList<String>();
							for (int j = 0; j < arrNotification.size(); j++) {
								final notificationDetail notificationObj = arrNotification
										.get(j);
								notificationObj.isChecked = "invisible";
								arrCheckedNotification
										.add(notificationObj.notificationId);
							}
							ImgSelectAll
									.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
							ImgDelte.setVisibility(View.VISIBLE);
							ImgDelte.setAlpha(1f);
							ImgDelte.setEnabled(true);

						} else {
							isSelected = false;
							for (int j = 0; j < arrNotification.size(); j++) {
								final notificationDetail notificationObj = arrNotification
										.get(j);
								notificationObj.isChecked = "visible";
							}
							adapter = new MyCustomAdapterNotification(context,
									R.layout.notificationrow, arrNotification);
							arrCheckedNotification = new ArrayList<String>();
							lstnotificationlist.setAdapter(adapter);
							ImgSelectAll
									.setButtonDrawable(R.drawable.btn_select_deselect_all);
							ImgDelte.setEnabled(false);
							ImgDelte.setAlpha(.5f);
						}
					}
				});
		// Toggles edit mode, using the select-all box's visibility as the state. If it is
		// invisible, edit mode turns on and rows are marked "visible"; otherwise the controls hide
		// and rows return to "gone". Either way, selection is reset first and the shared id list
		// is cleared, so a stale selection never survives a toggle.
		ImgEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isSelected = false;
				ImgSelectAll
						.setButtonDrawable(R.drawable.btn_select_deselect_all);
				ImgDelte.setEnabled(false);
				layout_NoNotificaiton.setVisibility(View.GONE);
				txt_no_notification.setVisibility(View.GONE);
				ImgDelte.setAlpha(.5f);
				arrCheckedNotification.clear();
				if (ImgSelectAll.getVisibility() == View.INVISIBLE) {
					ImgSelectAll.setVisibility(View.VISIBLE);
					ImgDelte.setVisibility(View.VISIBLE);
					for (int j = 0; j < arrNotification.size(); j++) {
						final notificationDetail notificationObj = arrNotification
								.get(j);
						notificationObj.isChecked = "visible";
					}
					adapter = new MyCustomAdapterNotification(context,
							R.layout.notificationrow, arrNotification);
					lstnotificationlist.setAdapter(adapter);

				} else {
					ImgSelectAll.setVisibility(View.INVISIBLE);
					ImgDelte.setVisibility(View.INVISIBLE);
					for (int j = 0; j < arrNotification.size(); j++) {
						final notificationDetail notificationObj = arrNotification
								.get(j);
						notificationObj.isChecked = "gone";
					}
					adapter = new MyCustomAdapterNotification(context,
							R.layout.notificationrow, arrNotification);
					lstnotificationlist.setAdapter(adapter);
				}

			}
		});
		ImgDelte.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteDialog.show();

			}
		});

		// Closing restarts Dashboard only when the host is a Dashboard and isDownloadfile is true.
		// finish after startActivity removes the old instance from the back stack.
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogNotification.dismiss();
				if (maintActivity instanceof Dashboard && isDownloadfile) {
					Intent i = new Intent(context, Dashboard.class);
					maintActivity.startActivity(i);
					maintActivity.finish();
				}

			}
		});
	}

	/**
	 * Shows the dialog first, then either loads the list in the background or, when offline, shows
	 * a message over it without loading anything.
	 */
	public void retrieveNotifications() {
		dialogNotification.show();
		if (CommonUtilities.isNetworkOnline(context)) {
			new NotificationList().execute();
		} else {
			sucessfullDialog.message("No Internet Connection",
					"Can't load notifications because there is no internet connection.");
		}

	}

	// ------------------------progress dialog-----------------------------------
	// //
	public void showProgressDialog(String msg) {
		progressDialog = ProgressDialog.show(context, "", msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Needs showProgressDialog to have set progressDialog first; both tasks call this from
	 * onPostExecute after their onPreExecute showed one.
	 */
	public void dismissProgressDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// -------------------------get notification
	// list-------------------------------//
	public class NotificationList extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("");
		}

		@Override
		protected String doInBackground(String... params) {
			// get notification API
			JSONParser jParser = new JSONParser();
			// The new list replaces the old one before the request. When the reply's Msg is
			// anything other than "Notification Found", the list stays empty and onPostExecute
			// shows the empty state.
			arrNotification = new ArrayList<notificationDetail>();
			JSONObject json = jParser.getJSONFromUrl(
					CommonUtilities.BaseUrl + "Getusernotification.php?userid="
							+ sharedPref.getString("Id", "").toString());
			try {

				if (CommonUtilities.isNetworkOnline(context)
						&& json.getString("Msg").equalsIgnoreCase(
								"Notification Found")) {
					JSONArray json_data = json.getJSONArray("Data");
					for (int i = 0; i < json_data.length(); i++) {
						JSONObject c = json_data.getJSONObject(i);
						notificationDetail notificationObj = new notificationDetail();
						notificationObj.notificationId = c
								.getString("Notification Id");
						notificationObj.notificationTitle = c.getString("Title");
						notificationObj.fromUserId = c.getString("FromuserID");
						notificationObj.FileName = c.getString("FileName");
						notificationObj.isdelete = c.getString("isdelete");
						notificationObj.FileDate = c.getString("second");
						notificationObj.fileId = c.getString("FileID");
						notificationObj.fileUrl = c.getString("FileUrl");
						notificationObj.fileFileSize = c.getString("FileSize");
						// New rows start as "gone", matching edit mode being off after a fresh
						// load.
						notificationObj.isChecked = "gone";
						arrNotification.add(notificationObj);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			Editor prefEditor = sharedPref.edit();
			// Stored as the row count in text form, e.g. "4" for four rows; the same number is
			// written into the shared badge text further down.
			prefEditor.putString("NotificationCount", "" + arrNotification.size());
			if (arrNotification.size() > 0) {
				layout_NoNotificaiton.setVisibility(View.GONE);
				txt_no_notification.setVisibility(View.GONE);
				ImgEdit.setImageResource(R.drawable.icon_header_edit_note);
				ImgEdit.setEnabled(true);
				adapter = new MyCustomAdapterNotification(context,
						R.layout.notificationrow, arrNotification);
				lstnotificationlist.setAdapter(adapter);
				lstnotificationlist.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);
			} else {
				lstnotificationlist.setVisibility(View.GONE);
				ImgEdit.setImageResource(R.drawable.icon_header_edit_note_disebal);
				ImgEdit.setEnabled(false);
				layout_NoNotificaiton.setVisibility(View.VISIBLE);
				txt_no_notification.setVisibility(View.VISIBLE);
				footer.setVisibility(View.GONE);
			}
			prefEditor.commit();
			CommonUtilities.txt_notification.setText(""
					+ arrNotification.size());
			dialogNotification.show();
		}
	}

	/**
	 * Sends the selected ids in one request, then reloads the list inside the same doInBackground,
	 * so the redraw reflects the server's state after the delete.
	 */
	public class deleteNotification extends AsyncTask<Void, Void, String> {
		private String urlforWebservice;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog("Please Wait..");

		}

		@Override
		protected String doInBackground(Void... arg0) {
			JSONObject obj = new JSONObject();
			JSONArray arrdata = new JSONArray();
			// Example: selected ids "7" and "9" become {"notifications":["7","9"]}, which is
			// URL-encoded into the notificationid query parameter.
			for (int i = 0; i < arrCheckedNotification.size(); i++) {
				arrdata.put(arrCheckedNotification.get(i).toString());
			}

			try {
				obj.put("notifications", arrdata);
				try {
					String tag = URLEncoder.encode(obj.toString(), "UTF-8");
					urlforWebservice = CommonUtilities.BaseUrl
							+ "Deletenotification.php?notificationid=" + tag;
					// When offline, this returns before both the delete and the reload.
					// arrNotification keeps its old rows, and onPostExecute redraws them
					// unchanged.
					if (!CommonUtilities.isNetworkOnline(context)) {
						return null;
					}
					JSONParser jParser = new JSONParser();
					JSONObject json = jParser.getJSONFromUrl(urlforWebservice);
					Log.i("response", "" + json.toString());

				} catch (Exception e) {
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// arrCheckedNotification is emptied here, after the delete request, so no ids carry
			// over into the next selection.
			arrNotification = new ArrayList<notificationDetail>();
			arrNotification.clear();
			arrCheckedNotification.clear();

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(
					CommonUtilities.BaseUrl + "Getusernotification.php?userid="
							+ sharedPref.getString("Id", "").toString());
			try {
				if (json.getString("Msg").equalsIgnoreCase(
						"Notification Found")) {
					JSONArray json_data = json.getJSONArray("Data");
					for (int i = 0; i < json_data.length(); i++) {
						JSONObject c = json_data.getJSONObject(i);

						notificationDetail notificationObj = new notificationDetail();
						notificationObj.notificationId = c
								.getString("Notification Id");
						notificationObj.notificationTitle = c.getString("Title");
						notificationObj.fromUserId = c.getString("FromuserID");
						notificationObj.FileName = c.getString("FileName");
						notificationObj.isdelete = c.getString("isdelete");
						notificationObj.FileDate = c.getString("second");
						notificationObj.fileId = c.getString("FileID");
						notificationObj.fileUrl = c.getString("FileUrl");
						notificationObj.fileFileSize = c.getString("FileSize");
						// Reloaded rows are marked "visible", keeping edit mode on after a delete,
						// unlike the initial load's "gone".
						notificationObj.isChecked = "visible";
						arrNotification.add(notificationObj);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			Editor prefEditor = sharedPref.edit();
			// The badge and the NotificationCount preference are both set from the reloaded row
			// count, keeping them in step.
			CommonUtilities.txt_notification.setText(""
					+ arrNotification.size());
			prefEditor.putString("NotificationCount", "" + arrNotification.size());
			// With rows left, the select-all and delete controls are shown, delete disabled until a
			// row is selected again. With none, every edit control is hidden and disabled.
			if(arrNotification.size()>0){
				layout_NoNotificaiton.setVisibility(View.GONE);
				txt_no_notification.setVisibility(View.GONE);
				ImgEdit.setEnabled(true);
				ImgEdit.setImageResource(R.drawable.icon_header_edit_note);
				adapter = new MyCustomAdapterNotification(context,
						R.layout.notificationrow, arrNotification);
				lstnotificationlist.setAdapter(adapter);
				lstnotificationlist.setVisibility(View.VISIBLE);
				ImgSelectAll.setVisibility(View.VISIBLE);
				ImgDelte.setVisibility(View.VISIBLE);
				ImgDelte.setAlpha(.5f);
				ImgDelte.setEnabled(false);
				footer.setVisibility(View.VISIBLE);
			}else{
				ImgEdit.setImageResource(R.drawable.icon_header_edit_note_disebal);
				ImgEdit.setEnabled(false);
				ImgDelte.setImageResource(R.drawable.icon_notification_delete);
				lstnotificationlist.setVisibility(View.GONE);
				layout_NoNotificaiton.setVisibility(View.VISIBLE);
				txt_no_notification.setVisibility(View.VISIBLE);
				ImgEdit.setEnabled(false);
				ImgDelte.setEnabled(false);
				ImgSelectAll.setVisibility(View.INVISIBLE);
				ImgDelte.setVisibility(View.INVISIBLE);
				ImgDelte.setAlpha(.5f);
				footer.setVisibility(View.GONE);
			}
			
			prefEditor.commit();
		}
	}

	public void showDialog() {
		retrieveNotifications();
	}
}
