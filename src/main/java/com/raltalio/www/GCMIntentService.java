/*
 * Turns incoming push messages into a status-bar notification that opens Dashboard. onRegistered
 * keeps the registration id in CommonUtilities.deviceid. onMessage acts only when an email is
 * saved in the "UserDetail" preferences. Messages mentioning "deleted" are shown directly; others
 * are shown only when their "id" matches the saved "Id", and that match also raises a stored
 * unread count.
 */
package com.raltalio.www;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMBaseIntentService;
import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonUtilities.deviceid=registrationId;
		
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		SharedPreferences sharedPreferences=getSharedPreferences("UserDetail",Context.MODE_PRIVATE);
		String email=sharedPreferences.getString("Email","");
		if(!email.equals("")){
			String message = intent.getExtras().getString("msg");
			if(!message.contains("deleted")){
				String id = intent.getExtras().getString("id");
				if(id.equals(sharedPreferences.getString("Id","0"))){
					// The count is stored as a string, so it is parsed and written back as text:
					// "4" becomes "5", and a missing key starts from "0".
					int mesgcount=Integer.parseInt(sharedPreferences.getString("NotificationCount", "0"));
					
					SharedPreferences.Editor editor = sharedPreferences.edit();
					 editor.putString("NotificationCount", String.valueOf(mesgcount+1));
					 CommonUtilities.isnoti=true;
					 // commit writes synchronously, so the new count is saved before the
					 // notification appears.
					 editor.commit();
					generateNotification(context, message);
				}
			}else{
				// Messages containing "deleted" skip the id check and leave the count unchanged.
				generateNotification(context, message);
			}
		}

	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		 // Shows a fixed text whatever the number of deleted messages.
		 generateNotification(context, "Hello");
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);

		 Intent notificationIntent = new Intent(context,Dashboard.class);
		 // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		 PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
		 notification.setLatestEventInfo(context, title, message, intent);
		 notification.flags |= Notification.FLAG_AUTO_CANCEL;
		 
		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Vibrate
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		 // Every notification uses id 0, so a new one replaces the previous one rather than
		 // stacking. AUTO_CANCEL above removes it when tapped.
		 notificationManager.notify(0, notification);

	}

}
