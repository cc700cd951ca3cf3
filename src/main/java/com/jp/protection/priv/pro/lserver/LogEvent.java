/*
 * Log notification from the license manager that carries a message with either a failure or a
 * release flag. Each constructor sets only one of these, so a release event has a null exception
 * and a failure event has release false.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.EventObject;

/**
 * A server log notification: a message with the failure or the release flag.
 */
public class LogEvent extends EventObject {

	protected String message;
	protected Throwable exception;
	protected boolean release;

	public LogEvent(LicenseManager source, String message, Throwable exception) {
		super(source);
		this.message = message;
		this.exception = exception;
	}

	public LogEvent(LicenseManager source, String message, boolean release) {
		super(source);
		this.message = message;
		this.release = release;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return exception;
	}

	public boolean isRelease() {
		return release;
	}
}
