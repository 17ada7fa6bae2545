/*
 * A static registry of sign-in listeners, which FacebookConnector's login notifies once per
 * outcome. Listeners stay registered until removed, and a listener added twice is told twice.
 */
package com.raltalio.sharing;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners how a Facebook sign-in ended. A listener may remove itself while
 * it is told.
 */
public class SessionEvents {

	/**
	 * Each loop walks a snapshot, so a listener added during a notification is not told of that
	 * event.
	 */
	private static CopyOnWriteArrayList<AuthListener> authListeners = new CopyOnWriteArrayList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener) {
		authListeners.remove(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
