/*
 * Extends the Log4J-backed protection logger so that each overridden error and fatal call, with or
 * without a throwable, is first logged by the superclass and then reported to the owning
 * LicenseManager through onError.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLog4JLogger;

import org.apache.log4j.Logger;

public class HostAwareLogger extends ProtectionLog4JLogger {
	
	protected LicenseManager server;
	
	public HostAwareLogger(LicenseManager server, Logger logger) {
		super(logger);
		this.server = server;
	}

	public void error(Object message, Throwable t) {
		super.error(message, t);
		server.onError();
	}
	
	public void error(Object message) {
		super.error(message);
		server.onError();
	}
	
	public void fatal(Object message, Throwable t) {
		super.fatal(message, t);
		server.onError();
	}

	public void fatal(Object message) {
		super.fatal(message);
		server.onError();
	}
	
}
