/*
 * Drives a sign-in window that also holds a sign-up panel, plus a separate forgot-password window,
 * and talks to a web service for each. createDialog must run first: it inflates both layouts,
 * looks up the views through initControls, then wires the buttons through clickEvents, while
 * showDialog only opens the window already built. Each button checks its inputs on the UI thread,
 * shows the first failing rule through successDialog, and on success starts one of three
 * AsyncTasks. Those tasks show a blocking progress dialog, set urlforWebservice and
 * formforWebservice, and call getResponsewithUrlEncoding in the background. They then parse the
 * JSON reply, store the user in the UserDetail preferences and switch the dashboard header icon.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.JSONParser;
import com.raltalio.www.R;

import org.json.JSONObject;

public class LoginDialog {

    /**
     * Two windows: the sign-in window, whose layout holds both the sign-in and sign-up panels, and
     * the smaller forgot-password window opened on top of it.
     */
    private Dialog dialog_login,dialog_forgotpassword;

    private EditText edtSignInUsername,edtSignInPassword,edtSignUpEmail,edtSignUpUsername,edtSignUpDisplayName,edtSignUpPassword,
                        edtSignUpConfirmPassword,edtForgetPasswordEmail;

    private Button btnSignIn,btnSignUp,btnForgotPassword,btnSignUpSignUp,btnAlreadyRegister;

    private ImageView ivClose;

    /**
     * Panels inside the sign-in layout. Sign-in and sign-up are toggled so only one is visible at
     * a time, and the error panel is hidden on every switch.
     */
    private RelativeLayout rt_ErrorMessage,rt_Login,rt_SignUp;

    private TextView txtmsg,txttitle;

    /**
     * Endpoint of the next web call. A task's doInBackground writes it just before calling
     * getResponsewithUrlEncoding, which reads it along with formforWebservice; all three tasks
     * share both fields.
     */
    private String urlforWebservice;

    // The fields of the call, posted as its body: no password stands in the URL.
    private String formforWebservice;

    /**
     * Set by createDialog and used for the progress dialog, the inflater and the network checks;
     * it is null until then.
     */
    private Context context;

    /**
     * Replaced on each showProgressDialog call; dismissProgressDialog acts on the most recent one.
     */
    private ProgressDialog progressDialog;

    /**
     * The UserDetail preferences. A non-empty Email here is what showDialog treats as a signed-in
     * user.
     */
    private SharedPreferences sharedPref;

    private View viewSignIn,viewForgotPassword;

    private Button btnForgetOk,btnForgetCancel;

    /**
     * Shared message window for errors and results. It is built inside createDialog, so
     * errorMessage depends on that call having run.
     */
    private SuccessFullDialog successDialog = new SuccessFullDialog();

    /**
     * Looks up every control the listeners use, so it must run after both layouts are inflated and
     * before clickEvents. The sign-in and sign-up fields come from viewSignIn, the forgot-password
     * ones from viewForgotPassword.
     */
    public void initControls(){
        edtSignInUsername	= (EditText) viewSignIn.findViewById(R.id.username);
        edtSignInPassword	= (EditText) viewSignIn.findViewById(R.id.password);
        edtSignUpEmail		= (EditText) viewSignIn.findViewById(R.id.reg_emil);
        edtSignUpUsername	= (EditText) viewSignIn.findViewById(R.id.reg_username);
        edtSignUpDisplayName= (EditText) viewSignIn.findViewById(R.id.reg_displayname);
        edtSignUpPassword	= (EditText) viewSignIn.findViewById(R.id.reg_password);
        edtSignUpConfirmPassword		= (EditText) viewSignIn.findViewById(R.id.reg_confirmpassword);

        // Password input types switch a field to a monospace face; setting the default keeps these
        // three fields in the same face as the others.
        edtSignInPassword.setTypeface(Typeface.DEFAULT);
        edtSignUpPassword.setTypeface(Typeface.DEFAULT);
        edtSignUpConfirmPassword.setTypeface(Typeface.DEFAULT);

        txttitle				 = (TextView) viewSignIn.findViewById(R.id.title);
        ivClose					 = (ImageView) viewSignIn.findViewById(R.id.back);

        rt_Login				 = (RelativeLayout) viewSignIn.findViewById(R.id.mainbody);
        rt_SignUp				 = (RelativeLayout) viewSignIn.findViewById(R.id.mainbodyregister);
        rt_ErrorMessage			 = (RelativeLayout) viewSignIn.findViewById(R.id.rt_nofound);

        btnSignIn				 = (Button) viewSignIn.findViewById(R.id.signin_layout);
        btnSignUp				 = (Button) viewSignIn.findViewById(R.id.signup);
        btnForgotPassword		 = (Button) viewSignIn.findViewById(R.id.forgetpass);
        btnSignUpSignUp			 = (Button) viewSignIn.findViewById(R.id.reg_signup);
        btnAlreadyRegister		 = (Button) viewSignIn.findViewById(R.id.reg_alreadysignup);

        txtmsg					 = (TextView) viewForgotPassword.findViewById(R.id.txt_text);
        edtForgetPasswordEmail	 = (EditText) viewForgotPassword.findViewById(R.id.edt_forgetpass);
        btnForgetOk				 = (Button) viewForgotPassword.findViewById(R.id.ok);
        btnForgetCancel			 = (Button) viewForgotPassword.findViewById(R.id.cancle);
    }

    /**
     * Builds both windows once and must be called before showDialog. The activity supplies the
     * preferences and the root view group, and context is kept for later dialogs and network
     * checks.
     */
    public void createDialog(Activity activity,Context context){
        this.context		= context;
        sharedPref 			= activity.getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
        dialog_login 		= new Dialog(context);
        // Both windows use the same DAnimation style for entering and leaving.
        dialog_login.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewSignIn			 = inflater.inflate(R.layout.logindialoge, (ViewGroup) activity.findViewById(R.id.root));

        dialog_login.setContentView(viewSignIn);
        // Taps outside the window do not close it; the close icon and a successful sign-in or
        // sign-up are the code paths that dismiss it.
        dialog_login.setCanceledOnTouchOutside(false);
        // The transparent background lets the layout draw its own shape instead of the default
        // dialog frame. Adjust-resize shrinks the window when the keyboard opens, so the fields
        // stay reachable.
        dialog_login.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_login.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog_forgotpassword			= new Dialog(context);
        dialog_forgotpassword.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
        viewForgotPassword		 = inflater.inflate(R.layout.forgetpassword, (ViewGroup) activity.findViewById(R.id.root));

        dialog_forgotpassword.setContentView(viewForgotPassword);
        dialog_forgotpassword.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_forgotpassword.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // successDialog is built before any listener exists, because any click may call
        // errorMessage. initControls runs before clickEvents because the listeners attach to the
        // controls it looks up.
        successDialog.createDialog(activity,context);
        initControls();
        clickEvents();
    }

    /**
     * Clears the sign-in fields only when no email is stored. getString falls back to an empty
     * string when the key is missing, so a fresh install also clears them; after a sign-in, the
     * last typed text stays.
     */
    public void showDialog(){
        if(sharedPref.getString("Email","").equals("")){
            edtSignInUsername.setText("");
            edtSignInPassword.setText("");
        }
        edtSignInUsername.requestFocus();
        dialog_login.show();
    }

    /**
     * Attaches all listeners once. Each validation runs in a fixed order and stops at the first
     * failing rule, so the user sees one message per tap.
     */
    public void clickEvents(){

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so an offline device gets the connection message
                // even when the fields are empty.
                if(CommonUtilities.isNetworkOnline(context) == false){
                    errorMessage("Can't Sign In. Please check your internet connection.");
                }else if(edtSignInUsername.getText().toString().equals("")){
                    errorMessage("Username can not be blank. Please enter valid username.");
                    edtSignInUsername.requestFocus();
                }else if(edtSignInPassword.getText().toString().equals("")){
                    errorMessage("Password can not be blank. Please enter valid password.");
                    edtSignInPassword.requestFocus();
                }
                else{
                    // A new task instance is made each time, because an AsyncTask can be executed
                    // only once.
                    new SignInTask().execute();
                }
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerViewVisible("Sign Up");
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the prompt to its black default, undoing any red error left from a
                // previous attempt.
                txtmsg.setText("Enter your E-Mail address. We will send your password to your E-mail.");
                txtmsg.setTextColor(Color.BLACK);
                edtForgetPasswordEmail.setText("");
                dialog_forgotpassword.show();
            }
        });

        btnSignUpSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CommonUtilities.isNetworkOnline(context) == false){
                    errorMessage("Can't sign up. Please check your internet connection.");
                }
                else if(edtSignUpEmail.getText().toString().equals("")){
                    errorMessage("E-mail address can not be blank. Please enter valid E-Mail address.");
                }
                else if(edtSignUpEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") == false){
                    errorMessage("E-mail address is invalid. Please enter valid E-mail address.");
                }
                // check username validation
                else if(edtSignUpUsername.getText().toString().equals("")){
                    errorMessage("Username can not be blank. Please enter valid Username.");
                }
                else if(edtSignUpUsername.getText().toString().contains(" ")){
                    errorMessage("Username should not contain space. Please enter valid Username.");
                }
                else if(edtSignUpUsername.getText().toString().length() <4){
                    errorMessage("Username should be between 4 to 50 characters.");
                }
                // check display name validation
                else if(edtSignUpDisplayName.getText().toString().equals("")){
                    errorMessage("Display name can not be blank. Please enter valid display name.");
                }
                // check password validation
                else if(edtSignUpPassword.getText().toString().equals("")){
                    errorMessage("Password can not be blank. Please enter valid password.");
                }
                else if(edtSignUpPassword.getText().toString().contains(" ")){
                    errorMessage("Password should not contain space. Please enter valid password.");
                }
                else if(edtSignUpPassword.getText().toString().length() < 4){
                    errorMessage("Password should be between 4 to 50 characters.");
                }
                // check confirm password
                else if(edtSignUpConfirmPassword.getText().toString().equals("")){
                    errorMessage("Re-Type password can not be blank. Please enter valid password.");
                }
                else if(edtSignUpConfirmPassword.getText().toString().equals(edtSignUpPassword.getText().toString()) == false){
                    errorMessage("Password and Re-Type Password do not match.");
                }
                else{
                    new SignUp().execute();
                }
            }
        });

        // Returns to the sign-in panel without closing the window; these are the same steps as the
        // close icon, minus the dismiss.
        btnAlreadyRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rt_ErrorMessage.setVisibility(View.GONE);
                txttitle.setText("Sign in");
                rt_Login.setVisibility(View.VISIBLE);
                rt_SignUp.setVisibility(View.GONE);
            }
        });

        btnForgetOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtilities.isNetworkOnline(context) == false){
                    errorMessage("Can't sign up.Please check your internet connection.");
                }
                else if(edtForgetPasswordEmail.getText().toString().equals("")){
                    // Forgot-password errors are written into the prompt in red instead of going
                    // through errorMessage, so they stay inside the small window.
                    txtmsg.setText("E-Mail address can not be blank.Please enter valid E-Mail address.");
                    txtmsg.setTextColor(Color.RED);
                }else if(edtForgetPasswordEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") == false){
                    txtmsg.setText("E-Mail address is invalid. Please enter valid E-Mail address.");
                    txtmsg.setTextColor(Color.RED);
                }
                else{
                    // The small window closes before the request starts, so the progress dialog
                    // and the result message appear over the sign-in window.
                    dialog_forgotpassword.dismiss();
                    new Forgetpassword().execute();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the sign-in panel while closing, so the next showDialog opens on
                // sign-in even if the window was closed from sign-up.
                dialog_login.dismiss();
                rt_ErrorMessage.setVisibility(View.GONE);
                txttitle.setText("Sign in");
                rt_Login.setVisibility(View.VISIBLE);
                rt_SignUp.setVisibility(View.GONE);
            }
        });

        btnForgetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_forgotpassword.dismiss();
            }
        });
    }

    /**
     * Every error goes to successDialog with the app name as its heading.
     */
    public void errorMessage(String message){
        successDialog.message("RaltaLio",message);
    }

    /**
     * Shows the sign-up panel under the given title and puts the cursor on its first field, the
     * email.
     */
    public void registerViewVisible(String message){
        rt_ErrorMessage.setVisibility(View.GONE);
        txttitle.setText(message);
        rt_Login.setVisibility(View.GONE);
        rt_SignUp.setVisibility(View.VISIBLE);
        edtSignUpEmail.requestFocus();
    }


    /**
     * Blocks the screen while a task runs. It is not cancelable, so the back key cannot hide it
     * and only dismissProgressDialog does. It must be called before dismissProgressDialog, which
     * dereferences the field.
     */
    public void showProgressDialog(String message){
        progressDialog = ProgressDialog.show(context, "",
                message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog(){
        // The isShowing guard keeps a dialog that is already gone from being dismissed a second
        // time.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the sign-in form and, on a success reply, stores the user and closes the window.
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread.
     */
    public class SignInTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            showProgressDialog("Sign In.");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            urlforWebservice = CommonUtilities.BaseUrl + "Checklogin.php";
            // Both fields must be set before the call, because getResponsewithUrlEncoding reads
            // them from the fields rather than from arguments.
            formforWebservice = "username=" + CommonUtilities.URLEncodeValue(edtSignInUsername.getText().toString())
                    + "&password=" + CommonUtilities.URLEncodeValue(edtSignInPassword.getText().toString())
                    + "&deviceid=" + CommonUtilities.URLEncodeValue(CommonUtilities.deviceid)
                    + "&device=AND&enviroment=TEST";
            return getResponsewithUrlEncoding();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            try {
                // A null result from an offline check, or a reply without Msg, throws inside this
                // block and lands in the catch, which shows the generic server message.
                JSONObject json = new JSONObject(result);
                String response 	= json.getString("Msg");
                // Msg is matched by substring in this order. A reply that matches none of the
                // three leaves the window open and shows no message.
                if (response.contains("Failed to connect to server")) {
                    errorMessage("failed to connect server please try again later");
                } else if (response.contains("Wrong username or password")) {
                    errorMessage("Wrong username or password.");
                } else if (response.contains("succesfully")) {
                    // Data is read as text and parsed again. Every getString comes before the
                    // editor opens, so a missing key throws to the catch before anything is saved.
                    JSONObject jsondata = new JSONObject(json.getString("Data"));
                    String userid 	    = jsondata.getString("Id");
                    String username 	= jsondata.getString("Name");
                    String password 	= jsondata.getString("password");
                    String email 		= jsondata.getString("Email");
                    String displayname  = jsondata.getString("Displayname");
                    String NotificationCount 	= jsondata.getString("Notification Count");
                    // commit writes synchronously, so the values are stored before the header and
                    // notification views change.
                    SharedPreferences.Editor prefEditor = sharedPref.edit();
                    prefEditor.putString("Id", userid + "");
                    prefEditor.putString("Name", username + "");
                    prefEditor.putString("password", password + "");
                    prefEditor.putString("Displayname", displayname + "");
                    prefEditor.putString("Email",email + "");
                    prefEditor.putString("NotificationCount",NotificationCount + "");
                    prefEditor.commit();
                    // Both targets are static views held by other classes, and the count shown is
                    // the same string just stored.
                    CommonUtilities.txt_notification.setText(NotificationCount);
                    Dashboard.img_UserProfile.setImageResource(R.drawable.icon_header_user_login);
                    dialog_login.dismiss();
                }
            }catch (Exception e){
                errorMessage("failed to connect server please try again later");
            }
        }
    }

    /**
     * Follows the same flow as SignInTask but uses the registration endpoint. It stores the same
     * keys except NotificationCount and reports success through successDialog.
     */
    public class SignUp extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            showProgressDialog("Sign Up.");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Values are trimmed here, while the checks ran on the raw text; for example, a
            // display name of "  Ann " is sent as "Ann".
            String usernametext			= edtSignUpUsername.getText().toString().trim();
            String passwordtext			= edtSignUpPassword.getText().toString().trim();
            String email 				= edtSignUpEmail.getText().toString().trim();
            String displayname 			= edtSignUpDisplayName.getText().toString().trim();
            urlforWebservice = CommonUtilities.BaseUrl + "Registeruser.php";
            formforWebservice = "username=" + CommonUtilities.URLEncodeValue(usernametext) + "&password=" + CommonUtilities.URLEncodeValue(passwordtext)
                    +"&displayname=" + CommonUtilities.URLEncodeValue(displayname)+"&email=" + CommonUtilities.URLEncodeValue(email)
                    + "&deviceid=" + CommonUtilities.URLEncodeValue(CommonUtilities.deviceid)
                    + "&device=AND&enviroment=TEST";
            return getResponsewithUrlEncoding();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            try{
                JSONObject json = new JSONObject(result);
                String response = json.getString("Msg");
                if (response.contains("Failed to connect to server")) {
                    errorMessage("failed to connect server please try again later");
                } else if (response.contains("username or emailaddress already available")) {
                    errorMessage("Username or Email already registered.");
                } else if (response.contains("user added succesfully")) {
                    JSONObject jsondata = new JSONObject(json.getString("Data"));
                    String userid 	    = jsondata.getString("Id");
                    String username 	= jsondata.getString("Name");
                    String password 	= jsondata.getString("password");
                    String email 		= jsondata.getString("Email");
                    String displayname  = jsondata.getString("Displayname");
                    SharedPreferences.Editor prefEditor = sharedPref.edit();
                    prefEditor.putString("Id", userid + "");
                    prefEditor.putString("Name", username + "");
                    prefEditor.putString("password", password + "");
                    prefEditor.putString("Displayname", displayname + "");
                    prefEditor.putString("Email",email + "");
                    prefEditor.commit();
                    // Unlike sign-in, a successful sign-up shows a message as well as closing the
                    // window.
                    successDialog.message("SignUp","Congratulation! You have successfully signed up with RaltaLio. Now you can share note with any RaltaLio users effortlessly.");
                    Dashboard.img_UserProfile.setImageResource(R.drawable.icon_header_user_login);
                    dialog_login.dismiss();
                    }
            }catch (Exception e){
                errorMessage("failed to connect server please try again later");
            }

        }
    }

    /**
     * Sends the entered email and shows whatever Msg the server returns, success or failure, as
     * the message text.
     */
    public class Forgetpassword extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            // With an empty message, the progress dialog shows only its spinner.
            showProgressDialog("");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            urlforWebservice = CommonUtilities.BaseUrl + "ForgetPassword.php";
            formforWebservice = "email=" +  CommonUtilities.URLEncodeValue(edtForgetPasswordEmail.getText().toString());
            return getResponsewithUrlEncoding();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            try{
                JSONObject json = new JSONObject(result);
                String response = json.getString("Msg");
                successDialog.message("Forgot Password",response);
            }catch (Exception e){
                // On a null result or a parse failure, the trace is printed and no message reaches
                // the user.
                e.printStackTrace();
            }
        }
    }



    /**
     * Reads urlforWebservice and formforWebservice, so callers must set both first. When offline
     * it returns null without calling the parser, and the caller's JSON parse then falls into its
     * catch. Otherwise the parsed reply is turned back into text for onPostExecute.
     */
    public String getResponsewithUrlEncoding() {

        if (CommonUtilities.isNetworkOnline(context)) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(CommonUtilities.URLEncode(urlforWebservice), formforWebservice);
            return json.toString();
        }
        return null;
    }
}
