/*
 * Shows the license entries stored on the connected server and keeps them in step with the
 * connection state. On connect it fetches the storage and launcher manager beans and loads the
 * storage into the panel. On disconnect it drops the launcher manager and shows an empty storage.
 * Launcher configurations for entries are looked up through the launcher manager, and while none
 * is held every lookup answers null.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.gui.app.ls.LicenseStorageViewPane;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgrMBean;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.kit.appshell.AppScreen;
import dev.kit.appshell.mconsole.ConnectionStateListener;
import dev.kit.appshell.mconsole.ServerConnection;

import java.awt.Point;
import java.awt.dnd.DropTarget;

/**
 * The screen of the server's licence storage: its entries, read through the storage and
 * launcher management beans of the connected server.
 */
class LicenseStorageScreen extends AppScreen implements ConnectionStateListener {
	static final String STORAGE_MBEAN = "com.jp.protection.lserver:type=LicenseStorageMgr";
	static final String LAUNCHER_MBEAN = "com.jp.protection.lserver:type=LauncherStorageMgr";

	protected LicenseEntryReaderProvider fPanel;
	protected LauncherStorageMgrMBean fLauncherStorageMgr;
	Point fDropPoint;

	LicenseStorageScreen() {
		super(LicenseStorageViewPane.title);
		fPanel = new LicenseEntryReaderProvider(this, null, true);
		add(fPanel);
		new DropTarget(fPanel, new DropPointTracker(this));
	}

	void setServerConnection(ServerConnection connection) {
		connection.addConnectionStateListener(this);
		// Replays the current state as a change from disconnected, so a connection that is already
		// up loads the storage at once and a disconnected one yields an empty storage.
		connectionStateChanged(connection, ServerConnection.CONNECTION_STATE_DISCONNECTED, connection.getConnectionState());
	}

	public void connectionStateChanged(ServerConnection connection, int connectionEvent, int connectionState) {
		if (connectionState == ServerConnection.CONNECTION_STATE_CONNECTED) {
			try {
				LicenseStorageMgrMBean storageMgr = (LicenseStorageMgrMBean)connection.getMBean(STORAGE_MBEAN, LicenseStorageMgrMBean.class, false);
				fLauncherStorageMgr = (LauncherStorageMgrMBean)connection.getMBean(LAUNCHER_MBEAN, LauncherStorageMgrMBean.class, false);
				fPanel.setLicenseStorage(storageMgr.getLicenseStorage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (connectionState == ServerConnection.CONNECTION_STATE_DISCONNECTED) {
			// Clearing the manager makes launcher lookups return null; states other than connected
			// and disconnected change nothing.
			fLauncherStorageMgr = null;
			fPanel.setLicenseStorage(new LicenseStorage());
		}
	}

	/**
	 * Looks up without creating, so an entry with no launcher gives null.
	 */
	ProtectionLauncherConfig findLauncherConfig(LicenseStorage.LicenseEntry e) {
		return getLauncherConfig(e, false);
	}

	ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry e, boolean autoCreate) {
		// autoCreate goes to the bean's getLauncher; with no bean the result is null whatever
		// autoCreate says.
		return (fLauncherStorageMgr != null) ? fLauncherStorageMgr.getLauncher(e, autoCreate) : null;
	}

	static final long serialVersionUID = 1L;
}
