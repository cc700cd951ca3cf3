/*
 * Applies one server notification about a license session to the pane: it adds, refreshes or drops
 * the session by its ID, then flags the pane as having activity.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionNotification;

/**
 * Brings a session notification of the server into the pane's list (on the event dispatch thread).
 */
class LicenseSessionNotificationHandler implements Runnable {
	private final LicenseSessionViewPane pane;
	private final LicenseSessionNotification notification;

	LicenseSessionNotificationHandler(LicenseSessionViewPane _pane, Object _notification) {
		pane = _pane;
		// The cast throws ClassCastException at construction when the object is not a
		// LicenseSessionNotification.
		notification = (LicenseSessionNotification)_notification;
	}

	public void run() {
		String sessionID = notification.getSessionID();
		switch (notification.getEvent()) {
			case LicenseSessionNotification.SESSION_ADDED:
				pane.addLicenseSession(sessionID);
				break;
			case LicenseSessionNotification.SESSION_UPDATED:
				pane.updateLicenseSession(sessionID);
				break;
			case LicenseSessionNotification.SESSION_REMOVED:
				pane.removeLicenseSession(sessionID);
				break;
		}
		// This runs for every event, including kinds the switch does not handle.
		pane.setHasActivity(true);
	}
}
