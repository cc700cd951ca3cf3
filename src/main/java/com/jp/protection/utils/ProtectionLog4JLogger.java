/*
 * Adapts a log4j Logger to ProtectionLogger by forwarding each debug, error and fatal call, with
 * its throwable where one is given, to the same level of the wrapped logger.
 */
package com.jp.protection.utils;

import org.apache.log4j.Logger;

/**
 * A <code>ProtectionLogger</code> writing to a log4j logger.
 */
public class ProtectionLog4JLogger implements ProtectionLogger {

	/**
	 * Set once by the constructor and used by every method, so a null logger fails on the first
	 * call.
	 */
	protected Logger logger;

	public ProtectionLog4JLogger(Logger logger) {
		this.logger = logger;
	}

	public void debug(Object message) {
		logger.debug(message);
	}

	public void error(Object message) {
		logger.error(message);
	}

	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}

	public void fatal(Object message) {
		logger.fatal(message);
	}

	public void fatal(Object message, Throwable t) {
		logger.fatal(message, t);
	}
}
