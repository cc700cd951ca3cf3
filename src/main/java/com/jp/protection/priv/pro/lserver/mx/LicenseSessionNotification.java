package com.jp.protection.priv.pro.lserver.mx;

import javax.management.Notification;

/**
 * Tells the listeners of the session manager bean that a license session was added, updated or removed.
 */
public class LicenseSessionNotification extends Notification {
  /**
   * Event codes passed to the constructor and returned by getEvent.
   */
  public static final int SESSION_ADDED = 1;
  public static final int SESSION_UPDATED = 2;
  public static final int SESSION_REMOVED = 3;

  public LicenseSessionNotification(Object source, long sequenceNumber, int event, String sessionID) {
    // The notification type is this class's name, so listeners can filter on it.
    super(LicenseSessionNotification.class.getName(), source, sequenceNumber);
    fEvent = event;
    fSessionID = sessionID;
  }

  public int getEvent() {
    return fEvent;
  }

  public String getSessionID() {
    return fSessionID;
  }

  public static final long serialVersionUID = 1L;

  protected int fEvent;
  protected String fSessionID;
}
