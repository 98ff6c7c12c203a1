package com.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook SDK 3 Session, a sign-in service that can't be had here: opening the
 * active session signs in at once and reports the opened state to the callback.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private boolean opened;

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		activeSession = new Session();
		activeSession.opened = true;
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return opened;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The sign-in above needs no login screen, so no result belongs to it.
		return false;
	}
}
