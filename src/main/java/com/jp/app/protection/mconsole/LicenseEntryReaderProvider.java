/*
 * Connects the license storage panel to a LicenseStorageScreen. Launcher configs for entries are
 * always requested from the screen. A reader for an entry is built only when the screen finds a
 * matching launcher config, which supplies the decrypt key and security algorithm.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.BasicLauncherConfigStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseEntryReaderProvider extends com.jp.protection.gui.app.ls.LicenseStoragePanel {
	private final LicenseStorageScreen screen;

	LicenseEntryReaderProvider(LicenseStorageScreen _screen, LicenseStorage s, boolean isDelegate) {
		super(s, isDelegate);
		screen = _screen;
	}

	public LicenseReader createLicenseReader(LicenseStorage.LicenseEntry e) {
		LicenseReader lr = null;
		// Gives null when the screen has no launcher storage manager or finds no config for the
		// entry, so callers must handle a null reader.
		if (screen.fLauncherStorageMgr != null) {
			ProtectionLauncherConfig lc = screen.findLauncherConfig(e);
			if (lc != null) {
				lr = new BasicLauncherConfigStorage.EntryLicenseReader(e);
				lr.setDecryptKeyBytes(lc.getDecryptKeyBytes());
				lr.setSecurityAlgorithm(lc.getSecurityAlgorithm());
			}
		}
		return lr;
	}

	@Override
	public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry e, boolean autoCreate) {
		return screen.getLauncherConfig(e, autoCreate);
	}

}
