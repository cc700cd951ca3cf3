package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLogger;

import org.apache.log4j.Logger;

import java.util.Properties;

/**
 * The license server: the host of its session managers, rules, handlers and loggers.
 */
public class LicenseManager implements LogProvider {

	public static boolean shortCircuit = false;

	protected Properties settings;
	protected Counters counters = new Counters();
	protected RuleSet ruleSet = new RuleSet();
	protected Notifier notifier = new Notifier();
	protected ProtectionLogger logger = getLogger(LicenseManager.class.getName());
	protected LicenseSessionManager sessionManager = new LicenseSessionManager(this);
	protected BundledServer bundledServer = new BundledServer(this);

	public LicenseManager(Properties settings) {
		this.settings = settings;
	}

	public RuleSet getRuleSet() {
		return ruleSet;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public LicenseSessionManager getSessionManager() {
		return sessionManager;
	}

	public ProtectionLogger getLogger() {
		return logger;
	}

	public ProtectionLogger getLogger(String name) {
		return new HostAwareLogger(this, Logger.getLogger(name));
	}

	/**
	 * Counts a failure logged by the server.
	 */
	public void onError() {
		counters.failures++;
	}

	/**
	 * Starts the session managers' polling.
	 */
	public void start() {
		sessionManager.setRunning(true);
		bundledServer.setRunning(true);
	}

	public void stop() {
		sessionManager.setRunning(false);
		bundledServer.setRunning(false);
	}
}
