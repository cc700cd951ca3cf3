package com.jp.protection.gui.app.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.BasicLauncherConfigStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Shows the entries of a licence storage; the launcher configs of their products
 * come from {@link #getLauncherConfig}.
 */
public class LicenseStoragePanel extends JPanel {
	protected LicenseStorageViewPane fViewPane;

	/**
	 * Sends every config lookup of the view pane to getLauncherConfig below, so a subclass
	 * supplies configs by overriding that one method.
	 */
	protected BasicLauncherConfigStorage fLauncherConfigStorage = new BasicLauncherConfigStorage() {
		public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry e, boolean autoCreate) {
			return LicenseStoragePanel.this.getLauncherConfig(e, autoCreate);
		}
	};

	/**
	 * @param isDelegate the storage is a licensing server's
	 */
	public LicenseStoragePanel(LicenseStorage s, boolean isDelegate) {
		super(new BorderLayout());
		fViewPane = new LicenseStorageViewPane(isDelegate);
		fViewPane.setLauncherConfigStorage(fLauncherConfigStorage);
		add(fViewPane, BorderLayout.CENTER);
		setLicenseStorage(s);
	}

	/**
	 * Shows the entries of the storage and of the launcher configs now at hand.
	 */
	public void setLicenseStorage(LicenseStorage s) {
		fViewPane.setLicenseStorage(s);
		if (s != null) {
			fViewPane.licenseStorageLoaded(s, true);
		}
		// Fired even for a null storage, so listeners also refresh after the storage is cleared.
		fLauncherConfigStorage.fireLauncherConfigStorageLoaded();
	}

	/**
	 * The launcher config of the entry's product, or null; none here.
	 */
	public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry e, boolean autoCreate) {
		return null;
	}

	static final long serialVersionUID = 1L;
}
