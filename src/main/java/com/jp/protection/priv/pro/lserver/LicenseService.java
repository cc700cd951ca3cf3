package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks the server's own licence (the file <code>license.file</code>) through
 * a <code>VersionCheckingLicenseHost</code>; a running server stops when it
 * is no longer valid. The server's decrypt key is not part of this code base,
 * so no server licence can be read here.
 */
class LicenseService implements LicenseHostListener {

	static final String PRODUCT = "LicenseServer";

	private final LicenseManager manager;
	private String problem;

	LicenseService(LicenseManager manager) {
		this.manager = manager;
	}

	/**
	 * @return true when the server's licence is valid
	 */
	boolean check() {
		problem = null;
		boolean valid = false;
		String file = manager.getSettings().getProperty("license.file", "server.lic");
		LicenseReader reader = new LicenseReader();
		// The licence file is read with the AES algorithm.
		reader.setSecurityAlgorithm("AES");
		try {
			InputStream in = new FileInputStream(file);
			try {
				// Requires the product LicenseServer at version 4.0.
				valid = new VersionCheckingLicenseHost(this, reader, this).checkLicense(in, PRODUCT, 4, 0);
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			// A missing or unreadable file counts as invalid, with the exception text as the
			// problem.
			licenseInvalid(e.toString());
		}
		// A failed recheck stops a running server; before start it only reports.
		if (!valid && LicenseManager.isRunning(manager)) {
			manager.stop();
		}
		return valid;
	}

	public void licenseInvalid(String reason) {
		problem = reason;
		manager.getLogger().error("The license server has no valid license: " + reason);
	}

	String getProblem() {
		return problem;
	}
}
