package com.jp.protection.priv.pro.lserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts the license server with a settings file:
 * <code>LicenseServer settings.properties</code>.
 */
public class LicenseServer {

	public static void main(String[] args) throws Exception {
		// Defaults to lserver.properties; exit status 1 when the licence is not valid.
		if (start(args.length > 0 ? args[0] : "lserver.properties") == null) {
			System.exit(1);
		}
	}

	/**
	 * Reads the settings, checks the server's licence and, when it is valid,
	 * starts the server's services.
	 *
	 * @return the started server, or null when its licence is not valid
	 */
	static LicenseManager start(String settingsFile) throws Exception {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(settingsFile);
		try {
			settings.load(in);
		}
		finally {
			// Closed even when loading fails.
			in.close();
		}
		LicenseManager manager = new LicenseManager(settings);
		// The licence is checked before start, so no service opens without a valid one.
		if (!LicenseManager.getChecker(manager).check()) {
			System.err.println("License server not started: it has no valid license ("
				+ LicenseManager.getChecker(manager).getProblem() + ").");
			return null;
		}
		manager.start();
		return manager;
	}
}
