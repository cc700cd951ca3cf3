package com.jp.protection.utils;

/**
 * The logger the protection code writes to.
 */
public interface ProtectionLogger {

	/**
	 * Messages are plain objects; ProtectionLog4JLogger hands them to log4j as they are.
	 */
	void debug(Object message);

	void error(Object message);

	void fatal(Object message);
}
