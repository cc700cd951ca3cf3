/*
 * A FileRule over the given file that sends its fatal reports to the provider's logger.
 */
package com.jp.protection.priv.pro.lserver;

import dev.util.rule.FileRule;

import java.io.File;

/**
 * <code>LogFileRule</code> reports fatal messages through the provider's logger.
 */
class LogFileRule extends FileRule {

	private final LogProvider provider;

	public LogFileRule(LogProvider provider, File file) {
		super(file);
		this.provider = provider;
	}

	/**
	 * The logger is asked for on every report, not kept.
	 */
	protected void reportFatal(String message) {
		this.provider.getLogger().fatal(message);
	}
}
