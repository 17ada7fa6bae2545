/*
 * Saves the Facebook session token and restores it across runs. FacebookConnector restores it when
 * built and saves it after each sign-in.
 */
package com.raltalio.sharing;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook access token in the SharedPreferences file "facebook-session".
 */
public class SessionStore {

	private static final String TOKEN = "access_token";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	public static void save(Facebook session, Context context) {
		// commit writes synchronously, and a null token removes the entry.
		prefs(context).edit().putString(TOKEN, session.getAccessToken()).commit();
	}

	public static void restore(Facebook session, Context context) {
		// With nothing saved, the session gets a null token.
		session.setAccessToken(prefs(context).getString(TOKEN, null));
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}
}
