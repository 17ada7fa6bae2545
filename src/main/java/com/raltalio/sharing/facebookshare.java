/*
 * Posts the text from the "url" intent extra to the user's Facebook wall and reports the outcome
 * in a toast. onCreate calls postMessage at once. With a valid session, postMessage posts
 * directly. Otherwise it registers a SessionEvents auth listener and starts login, and the
 * listener posts when authorization succeeds. Both paths sort the response into one of three
 * runnables run through a main-thread handler, and each runnable shows a toast and finishes the
 * activity.
 */
package com.raltalio.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.raltalio.www.R;

public class facebookshare extends Activity {
		
	private FacebookConnector facebookConnector;
	private static final String FACEBOOK_PERMISSION ="publish_stream";
	/**
	 * Static, so every instance shares it. onCreate overwrites it, and it is null when the intent
	 * carries no "url" extra.
	 */
	private static  String MSG ="";
	SessionEvents.AuthListener listener;
	boolean isfacebookavail=false;
	private final Handler mFacebookHandler = new Handler();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbsample);
		MSG=getIntent().getStringExtra("url");
		// When the package check passes, the stored session is cleared before the connector is
		// built, and the success runnable does the same after a post.
		if(IsFacebookAvailable()){
			SessionStore.clear(getApplicationContext());
		}
		facebookConnector = new FacebookConnector("YOUR_FACEBOOK_APP_ID",this, getApplicationContext(), new String[] {FACEBOOK_PERMISSION });
		postMessage();	
		
	}
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	/*
	 * Callback for fb login
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	  finish();
	  // finish only marks the activity to close, so the login result still reaches the Facebook
	  // object.
	  facebookConnector.getFacebook().authorizeCallback(requestCode, resultCode, data);
	}
	
	
	/*
	 * Message to post on facebook
	 * */
	private String getFacebookMsg() {
		return MSG;
	}
	/**
	 * Never reset, so the listener posts at most once per activity instance.
	 */
	boolean isface=false;
	public void postMessage() {
			if(facebookConnector.getFacebook().isSessionValid()){
					
					String response=facebookConnector.postMessageOnWall( getFacebookMsg() );
					// Order matters here. A response containing "Feed action request limit
					// reached" gets the limit toast even if it also contains "exception". Other
					// responses with "exception" get the server toast, and all others count as
					// success.
					if(response.contains("Feed action request limit reached")){
						mFacebookHandler.post(mUpdateFacebookNotificationfeedlimit);
					}else if(response.contains("exception")){
							mFacebookHandler.post(mUpdateFacebookNotificationexception);
					}else{
						mFacebookHandler.post(mUpdateFacebookNotification);
					}
					onBackPressed();
			}else{
				
				listener=new SessionEvents.AuthListener() {
					
					public void onAuthSucceed() {
						// post only once per authorization
						if(isface!=true){
							isface=true;
							// The listener unregisters itself and asks to close before posting.
							// finish does not stop this method, so the post and its toast still
							// happen.
							SessionEvents.removeAuthListener(listener);
							onBackPressed();
						String response=facebookConnector.postMessageOnWall( getFacebookMsg() );
					    if(response.contains("Feed action request limit reached")){
								mFacebookHandler.post(mUpdateFacebookNotificationfeedlimit);
							}else if(response.contains("exception")){
								mFacebookHandler.post(mUpdateFacebookNotificationexception);
						}else{
							mFacebookHandler.post(mUpdateFacebookNotification);
						}
						}
					
					}
					
					public void onAuthFail(String error) {
						// The listener is removed on failure, and on success once it has posted.
						SessionEvents.removeAuthListener(listener);
					}
				};
				SessionEvents.addAuthListener(listener);	
				facebookConnector.login();
			}	
		}

	
	final Runnable mUpdateFacebookNotification = new Runnable() {
	    public void run() {
	    	Toast.makeText(getBaseContext(), "Successfully posted on facebook.",Toast.LENGTH_SHORT).show();
			if(IsFacebookAvailable()){
				SessionStore.clear(getApplicationContext());
			}
	    	onBackPressed();
	    }
	};
	final Runnable mUpdateFacebookNotificationfeedlimit = new Runnable() {
	    public void run() {
	    	Toast.makeText(getBaseContext(), "Feed action request limt reached, Your message could not be posted.",Toast.LENGTH_LONG).show();
	    	onBackPressed();
	    }
	};
	final Runnable mUpdateFacebookNotificationexception = new Runnable() {
	    public void run() {
	    	Toast.makeText(getBaseContext(), "There is something wrong with facebook server, Your message could not be posted.",Toast.LENGTH_LONG).show();
	    	onBackPressed();
	    }
	};
	/**
	 * getApplicationInfo throws NameNotFoundException when the named package is not installed,
	 * which maps to false.
	 */
	public  boolean IsFacebookAvailable(){	
		 try {
		        PackageManager pm = getPackageManager();
		        pm.getApplicationInfo("com.facebook.katana", 0);
		        return true;
		    } catch (PackageManager.NameNotFoundException e) {
		        return false;
		    }
	}

	@Override
	public void onBackPressed() {
		finish();	
	}	
}
