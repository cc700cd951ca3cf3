package com.jp.protection.priv.pro.lserver;

class LicenseCheckThread extends Thread {

	private final LicenseManager manager;

	LicenseCheckThread(LicenseManager manager) {
		this.manager = manager;
	}

	/**
	 * Runs the manager's check once a minute while the manager is running.
	 */
	public void run() {
		while(LicenseManager.isRunning(manager)) {
			try {
				sleep(60000);
				if(LicenseManager.isRunning(manager))
					LicenseManager.getChecker(manager).check();
			}
			catch(Exception e) {
			}
		}
		LicenseManager.setCheckThread(manager, null);
	}
}
