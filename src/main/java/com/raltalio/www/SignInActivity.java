/*
 * Signs the user in to Google+ through a PlusClient and shares a post whose link comes from
 * AddNote.PPTPath. The client connects in onStart and disconnects in onStop. Once connected,
 * onConnected shows a dialog offering Share and Sign Out. Share launches the interactive post at
 * once, or sets mSharing so that onConnected launches it after connecting. Connection failures go
 * through updateButtons, which asks for Google Play services or starts the sign-in resolution.
 * Their results come back through onActivityResult, which reconnects or finishes.
 */
package com.raltalio.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.raltalio.activity.AddNote;

public class SignInActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnAccessRevokedListener{ 

	private static final int REQUEST_CODE_INTERACTIVE_POST = 2;
	private static final String STATE_SHARING = "state_sharing";
	private static final String LABEL_VIEW_ITEM = "VIEW_ITEM";
	private static final int REQUEST_CODE_SIGN_IN = 1;
	/**
	 * Request codes and dialog ids are separate namespaces, so REQUEST_CODE_SIGN_IN and this
	 * dialog id can share the value 1.
	 */
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;
	private Dialog GoolgePlus;
	/**
	 * Last failure reported by the client. updateButtons starts its resolution, and does nothing
	 * while it is null.
	 */
	private ConnectionResult mConnectionResult;
	private PlusClient mPlusClient;
	/**
	 * True while a share waits for a connection. It is saved in onSaveInstanceState, so a pending
	 * share survives recreation, and it is false on a fresh start.
	 */
	private boolean mSharing;
	String UserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbsample); 
		mPlusClient = new PlusClient.Builder(this, this, this)
		        .setVisibleActivities("http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity")
		        .build();
		mSharing = savedInstanceState != null &&savedInstanceState.getBoolean(STATE_SHARING, false);
		GooglePlus();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putBoolean(STATE_SHARING, mSharing);
	}
    
	@Override
	public void onStart() {
	    super.onStart();
	    mPlusClient.connect();
	}
	
	@Override
	public void onStop() {
	    mPlusClient.disconnect();
	    super.onStop();
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
	       Dialog dialog;
	       switch (id) {
	           case DIALOG_GET_GOOGLE_PLAY_SERVICES:
	               // No dialog is returned when Play services are available. A user-recoverable
	               // problem gets the platform error dialog, whose result returns with
	               // REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES; anything else gets a plain alert.
	               int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	               if (available == ConnectionResult.SUCCESS) {
	                   return null;
	               }
	               if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
	                   return GooglePlayServicesUtil.getErrorDialog(available, this,
	                           REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
	               }
	               dialog = new AlertDialog.Builder(this).setMessage("Error")
	                       .setCancelable(true)
	                       .create();
	               break;
	           default:
	               dialog = super.onCreateDialog(id);
	       }
	       return dialog;
	   }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   
		// After a successful sign-in resolution or Play services fix, reconnect unless the client
		// is already connected or connecting.
		if (requestCode == REQUEST_CODE_SIGN_IN || requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
	        if (resultCode == RESULT_OK && !mPlusClient.isConnected()&& !mPlusClient.isConnecting()) {
	            mPlusClient.connect();
	        }
	    }
		switch (requestCode) {
		case REQUEST_CODE_INTERACTIVE_POST:
			// The share has ended whatever its outcome, so the flag is cleared and a failure is
			// only logged.
			mSharing = false;
			if (resultCode != RESULT_OK) { 
				Log.e("Sharing", "Failed to create interactive post");
			}
			// The activity stays until the post is done, so that a deferred share still starts.
			finish();
			break;
		case REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES:
		case REQUEST_CODE_SIGN_IN:
			handleResult(resultCode);
			break;
		}
	}
	
	@Override
    public void onAccessRevoked(ConnectionResult status) { 
	
        // Reconnects after a revoke. On an unsuccessful status the client is disconnected first.
        if (status.isSuccess()) {
        } else {
            mPlusClient.disconnect();
        }
        mPlusClient.connect();   
    }
	
	@Override
	public void onConnected(Bundle connectionHint) {
		String currentPersonName;
	    if (mPlusClient.getCurrentPerson() != null) {
	        currentPersonName = mPlusClient.getCurrentPerson().getDisplayName();
	    } else {
	        currentPersonName = getString(R.string.unknown_person);
	    }
	   
	    UserName = getString(R.string.signed_in_status, currentPersonName);
	    updateButtons(true);
	    // A share requested while disconnected runs here. Clearing the flag first keeps a later
	    // reconnect from launching it twice.
	    if (mSharing) {
	        mSharing = false;
	        startActivityForResult(getInteractivePostIntent(),REQUEST_CODE_INTERACTIVE_POST);
	    }
	}

	@Override
	public void onDisconnected() {
		// Reconnects straight away, then goes through updateButtons with the stored failure, if
		// any.
		mPlusClient.connect();
	    updateButtons(false);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) { 
		
		  mConnectionResult = result; 
	      updateButtons(false);
	}

	/**
	 * When signed in, the share dialog is shown. Otherwise, and only once a failure has been
	 * stored, it either shows the Play services dialog or starts the failure's resolution, which
	 * returns as REQUEST_CODE_SIGN_IN. If the resolution intent cannot be sent, it simply tries
	 * connecting again.
	 */
	private void updateButtons(boolean isSignedIn) {
	    if (isSignedIn) { 
	    	GoolgePlus.show();
	    } else { 
	    	if(mConnectionResult!=null){
		    	int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		        if (available != ConnectionResult.SUCCESS) {
		            showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
		            return;
		        }
		        try {
		            mConnectionResult.startResolutionForResult(this, REQUEST_CODE_SIGN_IN);
		        } catch (IntentSender.SendIntentException e) {
		            mPlusClient.connect();
		        }
	    	}
	    }
	}
	
	public void GooglePlus() {
		// Builds the dialog once; its ok button is relabelled Sign Out and its cancle button
		// Share.
		GoolgePlus = new Dialog(this);
		GoolgePlus.setContentView(R.layout.dialogeerror);
		GoolgePlus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView txtheader = (TextView) GoolgePlus.findViewById(R.id.textViewtitle);
		txtheader.setText("RaltaLio");
		final Button signout = (Button) GoolgePlus.findViewById(R.id.ok); 
		Button share = (Button) GoolgePlus.findViewById(R.id.cancle);
		signout.setText("Sign Out");
		share.setText("Share");
		TextView txt = (TextView)GoolgePlus.findViewById(R.id.txt_texts);
		txt.setText("Are you sure want to share this post ?");
		share.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				GoolgePlus.dismiss();
				   // When the client is not connected, the share is deferred. mSharing is set and
				   // a connect starts unless one is already running, and onConnected then launches
				   // the post.
				   if (!mPlusClient.isConnected()) { 
				        mSharing = true;
				        if (!mPlusClient.isConnecting()) {
				            
				            mPlusClient.connect();
				        }
				        return;
				    }
				   startActivityForResult(getInteractivePostIntent(), REQUEST_CODE_INTERACTIVE_POST);
			}
		});      
		GoolgePlus.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) { 
				GoolgePlus.dismiss();
				Handler handler = new Handler();
				// Cancelling closes the activity after a 500 ms delay rather than at once.
				handler.postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 500);
									
				}
			});
		signout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				GoolgePlus.dismiss();
				// When the client is not connected, this button only dismisses the dialog.
				if (mPlusClient.isConnected()) {
	                 mPlusClient.revokeAccessAndDisconnect(SignInActivity.this);
	                 finish();
			    	}
	          }
			});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(GoolgePlus.getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		int width = displaymetrics.widthPixels;
		// The dialog spans the screen width less 50 pixels, for example 670 px on a 720 px-wide
		// display.
		lp.width = width - 50;
		GoolgePlus.getWindow().setAttributes(lp);
	}
	
	/**
	 * A non-OK sign-in or Play services result ends the activity. An OK result connects unless a
	 * connection is already underway or done.
	 */
	private void handleResult(int resultCode) {
	    if (resultCode == RESULT_OK) {
	        if (!mPlusClient.isConnecting() &&!mPlusClient.isConnected()) {
	            mPlusClient.connect();
	        }
	    } else {
	        Log.e("Sharing", "Unable to sign the user in.");
	        finish();
	    }
	}

	private Intent getInteractivePostIntent1() {
	    PlusShare.Builder builder = new PlusShare.Builder(this, mPlusClient);
	    builder.setText("CatchBuddies is the awesome App, You should use this.");
	    builder.setType("text/plain");
	    builder.setContentUrl(Uri.parse("http://otherapp.example/"));
	    return builder.getIntent();
	}
	
	private Intent getInteractivePostIntent() { 
	    PlusShare.Builder builder = new PlusShare.Builder(this, mPlusClient);
	    builder.setType("text/plain");
	    builder.setText("RaltaLio is the awesome App, You should use this.");   
	    // The link is read from the static AddNote.PPTPath when the intent is built, with
	    // surrounding whitespace trimmed.
	    builder.setContentUrl(Uri.parse(AddNote.PPTPath.trim()));
	    return builder.getIntent();
	}
}
