/*
 * Lets a signed-in user edit their email, username and display name, optionally change their
 * password, or sign out, all inside one dialog. createDialog must run first: it inflates the
 * layout and prepares the shared message dialog, then initControls binds the widgets and
 * clickEvents wires their handlers. showDialog refills the fields from the "UserDetail"
 * preferences each time it opens. The update and logout buttons each start an AsyncTask that
 * stores its endpoint and form body in shared fields, posts them through
 * getResponsewithUrlEncoding, then writes the outcome back to the preferences and reports it
 * through errorMessage.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.JSONParser;
import com.raltalio.www.R;

import org.json.JSONObject;

/**
 * All widgets and both inner tasks share the fields below, so each task acts on whatever values
 * those fields hold at the moment it runs.
 */
public class UpdateProfileDialog {

	/**
	 * Public so callers can reach the underlying Dialog; it is built once per createDialog call
	 * and reused by every showDialog.
	 */
	public Dialog dialog_UpdateProfile;
	/**
	 * Preferences that both read and store the user's Id, Name, password, Displayname and Email.
	 */
	private SharedPreferences sharedPref;

	private View viewUpdateProfile;
	private ImageView ivClose,imgright,imgclose;
	private EditText edtUpdateEmail,edtUpdateUser,edtUpdateDisplay,edtOldPassword,edtNewPassword,edtConfirmPassword;
	private Button btnUpdateProfile,btnLogOut;

	/**
	 * Set by whichever task is running, just before getResponsewithUrlEncoding reads it; if both
	 * tasks ran together, the last writer would win.
	 */
	private String urlforWebservice;
	// The fields of the call, posted as its body: no password stands in the URL.
	private String formforWebservice;
	private Context context;
	private ProgressDialog progressDialog;
	private CheckBox chkChangePassword;
	/**
	 * Taken once in createDialog and used to hide the keyboard when the password checkbox is
	 * cleared.
	 */
	private InputMethodManager inputMethodManager;
	Activity activity;
	private ImageButton ibclearEmail,ibclearUsername,ibclearDisplayName,ibclearOldPassword,ibclearNewPassword,ibclearConfirmPassword;
	/**
	 * Every message goes through this dialog, errors included; createDialog prepares it before any
	 * handler can call errorMessage.
	 */
	SuccessFullDialog successDialog=new SuccessFullDialog();

	/**
	 * Runs before every show, so edits that were never saved are replaced by the stored values.
	 */
	public void setdata() {
				
		sharedPref = activity.getSharedPreferences("UserDetail",Context.MODE_PRIVATE);
		edtUpdateEmail.setText(sharedPref.getString("Email", ""));
		edtUpdateUser.setText(sharedPref.getString("Name", ""));
		edtUpdateDisplay.setText(sharedPref.getString("Displayname", ""));
		// Setting the password fields to empty text fires their watchers, which hides their clear
		// buttons, so no entries carry over from a previous opening.
		edtOldPassword.setText("");
		edtNewPassword.setText("");
		edtConfirmPassword.setText("");
 
	}

	/**
	 * Needs viewUpdateProfile to be inflated already, so it is called only from createDialog,
	 * after setContentView.
	 */
	public void initControls() {

		edtUpdateEmail = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_emil);
		edtUpdateUser = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_username);
		edtUpdateDisplay = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_displayname);
		edtOldPassword = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_oldpassword);
		edtNewPassword = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_password);
		edtConfirmPassword = (EditText) viewUpdateProfile.findViewById(R.id.afterlogin_confirmpassword);

		// The password fields get the default typeface so they render in the same font as the
		// plain text fields.
		edtOldPassword.setTypeface(Typeface.DEFAULT);
		edtNewPassword.setTypeface(Typeface.DEFAULT);
		edtConfirmPassword.setTypeface(Typeface.DEFAULT);

		ivClose = (ImageView) viewUpdateProfile.findViewById(R.id.back);
		imgright = (ImageView) viewUpdateProfile.findViewById(R.id.img_right_msg);
		imgclose = (ImageView) viewUpdateProfile.findViewById(R.id.img_cancel_msg);
		// Stays hidden until a successful update reveals it in UpdateProfile.onPostExecute.
		imgright.setVisibility(View.GONE);
		btnUpdateProfile = (Button) viewUpdateProfile.findViewById(R.id.afterlogin_updatepassword);
		btnLogOut = (Button) viewUpdateProfile.findViewById(R.id.afterlogin_signout);

		chkChangePassword = (CheckBox) viewUpdateProfile.findViewById(R.id.afterlogin_checkBox);

		ibclearEmail=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_afterlogin_email);
		ibclearUsername=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_afterlogin_username);
		ibclearDisplayName=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_afterlogin_displayname);
		ibclearOldPassword=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_old_password);
		ibclearNewPassword=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_password);
		ibclearConfirmPassword=(ImageButton)viewUpdateProfile.findViewById(R.id.clear_confirm_password);

		// The password clear buttons start hidden; the other three are set by their watchers once
		// setdata fills the fields.
		ibclearOldPassword.setVisibility(View.GONE);
		ibclearNewPassword.setVisibility(View.GONE);
		ibclearConfirmPassword.setVisibility(View.GONE);

		// All six watchers follow one rule: the field's clear button is GONE when the text is
		// empty and VISIBLE otherwise, so setText calls elsewhere keep the buttons in sync.
		edtUpdateEmail.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtUpdateEmail.getText().toString().equals("")){
					ibclearEmail.setVisibility(View.GONE);
				}
				else{
					ibclearEmail.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edtUpdateUser.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtUpdateUser.getText().toString().equals("")){
					ibclearUsername.setVisibility(View.GONE);
				}
				else{
					ibclearUsername.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtUpdateDisplay.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtUpdateDisplay.getText().toString().equals("")){
					ibclearDisplayName.setVisibility(View.GONE);
				}
				else{
					ibclearDisplayName.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edtOldPassword.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtOldPassword.getText().toString().equals("")){
					ibclearOldPassword.setVisibility(View.GONE);
				}
				else{
					ibclearOldPassword.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edtNewPassword.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtNewPassword.getText().toString().equals("")){
					ibclearNewPassword.setVisibility(View.GONE);
				}
				else{
					ibclearNewPassword.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtConfirmPassword.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(edtConfirmPassword.getText().toString().equals("")){
					ibclearConfirmPassword.setVisibility(View.GONE);
				}
				else{
					ibclearConfirmPassword.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Order matters: the window and layout are set up first, then the message dialog, then
	 * initControls binds views that clickEvents needs before it can attach listeners.
	 */
	public void createDialog(Activity curActivity, Context ctx) {
		context = ctx;
		activity = curActivity;
		sharedPref=activity.getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
		inputMethodManager=(InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
	
		dialog_UpdateProfile = new Dialog(ctx);
		// R.style.DAnimation supplies the dialog's window enter and exit animations.
		dialog_UpdateProfile.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewUpdateProfile = inflater.inflate(R.layout.updateprofiledialoge,(ViewGroup) activity.findViewById(R.id.root));
		dialog_UpdateProfile.setContentView(viewUpdateProfile);
		dialog_UpdateProfile.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside will not close the dialog; the back arrow (ivClose) is the in-dialog
		// way to close it.
		dialog_UpdateProfile.setCanceledOnTouchOutside(false);
		dialog_UpdateProfile.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// This call replaces the mode set one line above; it keeps resize-on-keyboard and also
		// starts with the keyboard hidden.
		dialog_UpdateProfile.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		successDialog.createDialog(activity, context);
		successDialog.clickEvents();
		
		initControls();
		clickEvents();
	}

	/**
	 * Requires createDialog to have run, since setdata writes to the widgets that initControls
	 * bound.
	 */
	public void showDialog() {
		setdata();
		dialog_UpdateProfile.show();
	}

	public void clickEvents() {

		// Each clear button empties its field, which makes the watcher hide the button itself,
		// then moves focus into the field so the user can type again.
		ibclearEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				edtUpdateEmail.setText("");
				edtUpdateEmail.requestFocus();
				
			}
		});
		
		ibclearUsername.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtUpdateUser.setText("");
				edtUpdateUser.requestFocus();
			}
		});
		
		ibclearDisplayName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtUpdateDisplay.setText("");
				edtUpdateDisplay.requestFocus();
			}
		});
		
		ibclearOldPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtOldPassword.setText("");
				edtOldPassword.requestFocus();
			}
		});
		
		ibclearConfirmPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtConfirmPassword.setText("");
				edtConfirmPassword.requestFocus();
			}
		});
		
		ibclearNewPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtNewPassword.setText("");
				edtNewPassword.requestFocus();
			}
		});

		// The checks run in order and stop at the first failure with its own message; for example,
		// a blank username with the checkbox cleared shows only the username message, and no
		// request is sent.
		btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the stored password is used to verify the old password entered by the user
				String	storedpasswordtext=sharedPref.getString("password", "");

				// The network check comes first, so when offline no field is validated.
				if(!CommonUtilities.isNetworkOnline(context))
				{
					errorMessage("Can't update your profile. Please check your internet connection.");
				}else  if(edtUpdateEmail.getText().toString().equals("")){
					errorMessage("E-Mail address can not be blank. Please enter valid E-Mail address.");
				}else if(!edtUpdateEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
					errorMessage("E-Mail address is invalid. Please enter valid E-Mail address.");
				}else if(edtUpdateUser.getText().toString().equals("")){
					errorMessage("User Name can not be blank. Please enter valid username.");

				}else if(edtUpdateUser.getText().toString().contains(" ")){
					errorMessage("Username should not contain space. Please enter valid username.");

				}else if(edtUpdateDisplay.getText().toString().equals("")){
					errorMessage("Display name can not be blank. Please enter valid display name.");

				}else if(chkChangePassword.isChecked()&&edtOldPassword.getText().toString().equals("")){
					errorMessage("Old Password can not be blank. Please enter valid password.");

				}else if(chkChangePassword.isChecked()&&!edtOldPassword.getText().toString().equals(storedpasswordtext)){
					errorMessage("Wrong Old Password. Please re-type password.");
				}

				else if(chkChangePassword.isChecked()&&edtNewPassword.getText().toString().equals("")){
					errorMessage(" New password can not be blank. Please enter valid password.");
				}
				else if(chkChangePassword.isChecked()&&edtNewPassword.getText().toString().contains(" ")){
					errorMessage("New password should not contain space. Please enter valid password.");
				}
				else if(chkChangePassword.isChecked()&&edtNewPassword.getText().toString().length()<4){
					errorMessage("Password should be between 4 to 50 characters.");
				}
				else if(chkChangePassword.isChecked()&&edtConfirmPassword.getText().toString().equals("")){
					errorMessage("Re-type new password can not be blank. Please enter valid password.");
				}

				else if(chkChangePassword.isChecked()&&!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())){
					errorMessage("Password and Re-Type password are not matched.");
				}else{
					// A new task is created on each click, because an AsyncTask instance can be
					// executed only once.
					new UpdateProfile().execute();	
				}

			}
		});


		
		btnLogOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logout request is sent only when online; offline, the stored user data is
				// left as it is.
				if(CommonUtilities.isNetworkOnline(context)){
					new Signout().execute();	
				}else{
					errorMessage("Can't log out.Please check your internet connection.");
				}
			}
		});
		
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only hides the dialog; the next showDialog reloads the stored values through
				// setdata.
				dialog_UpdateProfile.dismiss();
			}
		});

		chkChangePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Checking the box enables the three password fields, focuses the old one and
				// toggles the soft keyboard so typing can start at once.
				if(isChecked){
					
					edtOldPassword.requestFocus();
					
					edtOldPassword.setEnabled(true);
					edtNewPassword.setEnabled(true);
					edtConfirmPassword.setEnabled(true);
					chkChangePassword.setButtonDrawable(R.drawable.check_box_selected);
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_IMPLICIT_ONLY);
					
				}else{
					// The clear buttons are hidden because their fields are about to be disabled;
					// the text typed into them is kept.
					ibclearOldPassword.setVisibility(View.GONE);
					ibclearNewPassword.setVisibility(View.GONE);
					ibclearConfirmPassword.setVisibility(View.GONE);
					
					edtOldPassword.setEnabled(false);
					edtNewPassword.setEnabled(false);
					edtConfirmPassword.setEnabled(false);
					chkChangePassword.setButtonDrawable(R.drawable.check_box);
					// Uses the field from createDialog, not the local manager declared in the
					// checked branch.
					inputMethodManager.hideSoftInputFromWindow(buttonView.getApplicationWindowToken(),0);
				}
			}
		});
	}

	/**
	 * Every message, whether an error or a success, shows under the same "RaltaLio" title.
	 */
	public void errorMessage(String msgData) {
		successDialog.message("RaltaLio", msgData);
	}

	/**
	 * ProgressDialog.show already displays the dialog; setCancelable(false) stops the back key
	 * from closing it while a task runs.
	 */
	public void showProgressDialog(String msg) {
		progressDialog = ProgressDialog.show(context, "",msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Assumes showProgressDialog has already set progressDialog; both tasks call it in
	 * onPreExecute before this runs in onPostExecute.
	 */
	public void dismissProgressDialog() {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Runs on a task's background thread. It returns null when offline; otherwise it passes the
	 * encoded URL and the form body to JSONParser and returns the reply as text.
	 */
	public String getResponsewithUrlEncoding() {
		String responseData=null;
		if (CommonUtilities.isNetworkOnline(context)) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(CommonUtilities.URLEncode(urlforWebservice), formforWebservice);
			responseData=json.toString();
		}
		return responseData;
	}

	/**
	 * Signs out on the server, then clears the locally stored user whatever the reply was.
	 */
	public class Signout extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("Please Wait..");
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			// An empty Id is sent when no user is stored.
			String userid=sharedPref.getString("Id", "");

			urlforWebservice=CommonUtilities.BaseUrl+"logout.php";
			formforWebservice="userid="+CommonUtilities.URLEncodeValue(userid);

			return getResponsewithUrlEncoding();

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			dismissProgressDialog();
			SharedPreferences.Editor prefEditor = sharedPref.edit();
			prefEditor.putString("Id", "");
			prefEditor.putString("Name","");
			prefEditor.putString("password", "");
			prefEditor.putString("Displayname", "");
			prefEditor.putString("Email", "");
			// The count is reset to "0" rather than emptied, matching the "0" written to the
			// notification badge below.
			prefEditor.putString("NotificationCount","0");
			prefEditor.putString("userfriendlist", "");
			prefEditor.commit();
			// These static views are updated here because onPostExecute runs on the UI thread.
			CommonUtilities.txt_notification.setText("0");
			Dashboard.img_UserProfile.setImageResource(R.drawable.icon_header_user);
			dialog_UpdateProfile.dismiss();

		}
	}

	/**
	 * Posts the edited profile and, when the reply reports success, stores the user data the
	 * server returns.
	 */
	public class UpdateProfile extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("Updating.");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Username, email and display name are sent trimmed, but validation ran on the
			// untrimmed text.
			String usernametext=edtUpdateUser.getText().toString().trim();
			String email=edtUpdateEmail.getText().toString().trim();
			String displayname=edtUpdateDisplay.getText().toString().trim();
			String passwordtext;

			// With the box cleared, the stored password is sent again as both new and old
			// password, so the password stays the same.
			if(chkChangePassword.isChecked()){
				passwordtext=edtNewPassword.getText().toString().trim();
			}else{
				passwordtext=sharedPref.getString("password", "");
			}
			
			// The server updates the user only when oldpassword is the user's current password.
			String oldpasswordtext=chkChangePassword.isChecked() ? edtOldPassword.getText().toString() : sharedPref.getString("password", "");
			urlforWebservice=CommonUtilities.BaseUrl+"UpdateUser.php";
			formforWebservice="userid="+CommonUtilities.URLEncodeValue(sharedPref.getString("Id", ""))+"&username="+CommonUtilities.URLEncodeValue(usernametext)
					+"&password="+CommonUtilities.URLEncodeValue(passwordtext)+"&displayname="+CommonUtilities.URLEncodeValue(displayname)
					+"&email="+CommonUtilities.URLEncodeValue(email)+"&oldpassword="+CommonUtilities.URLEncodeValue(oldpasswordtext);

			return getResponsewithUrlEncoding();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			try {

				// When offline the result is null, so this throws and the catch shows the
				// connection message; a reply without "Msg" ends the same way.
				JSONObject json = new JSONObject(result);

				String response=json.getString("Msg");
				// Replies are matched by substring, in this order; a message that matches none of
				// them shows nothing.
				if(response.contains("Failed to connect to server")){
					errorMessage("failed to connect server please try again later");
				}else  if(response.contains("username or emailaddress already available")){
					errorMessage("Username or Email address already registered.");
				}else if(response.contains("Wrong old password")){
					errorMessage("Wrong Old Password. Please re-type password.");
				}
				else if(response.contains("succesfully")){
					// "Data" holds a JSON object stored as a string, so it is read as a string and
					// parsed again.
					JSONObject jsondata=new JSONObject(json.getString("Data"));

					String userid=jsondata.getString("Id");
					String username=jsondata.getString("Name");
					String password=jsondata.getString("password");
					String displayname=jsondata.getString("Displayname");
					String email=jsondata.getString("Email");

					// The server's values replace the stored ones, so the next setdata shows what
					// the server saved; NotificationCount and userfriendlist are left unchanged.
					SharedPreferences.Editor prefEditor = sharedPref.edit();
					prefEditor.putString("Id", ""+userid);
					prefEditor.putString("Name", ""+username);
					prefEditor.putString("password", ""+password);
					prefEditor.putString("Displayname", ""+displayname);
					prefEditor.putString("Email", ""+email);
					prefEditor.commit();

					// The password fields are emptied, but the checkbox keeps its state.
					edtNewPassword.setText("");
					edtConfirmPassword.setText("");
					edtOldPassword.setText("");
					imgright.setVisibility(View.VISIBLE);
					imgright.setImageResource(R.drawable.right);
					errorMessage("Your profile has been successfully updated.");
					}
			} catch (Exception e) {
				errorMessage("failed to connect server please try again later");
			}

		}

	}
}
