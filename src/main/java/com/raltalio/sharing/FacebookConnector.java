/*
 * Holds one Facebook session for an activity. The constructor loads any saved token, so a user who
 * signed in before needs no new login. login saves the token on success and reports either outcome
 * through SessionEvents, and postMessageOnWall posts as the signed-in user.
 */
package com.raltalio.sharing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

/**
 * Wraps the Facebook SDK for facebookshare: the session saved in SessionStore, sign-in that tells
 * SessionEvents, and wall posts.
 */
public class FacebookConnector {

	private Facebook facebook;
	private Activity activity;
	private Context context;
	private String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
		SessionStore.restore(facebook, context);
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// The token is saved before the listeners are told, so a listener that builds a
				// new connector already finds it.
				SessionStore.save(facebook, context);
				SessionEvents.onLoginSuccess();
			}

			public void onCancel() {
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}

	/**
	 * Returns the response, or a text containing "exception" when the post fails.
	 */
	public String postMessageOnWall(String msg) {
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		try {
			return facebook.request("me/feed", parameters, "POST");
		} catch (Exception e) {
			// Failures are folded into the returned text rather than thrown, so callers must test
			// the text.
			return "exception: " + e.getMessage();
		}
	}
}
