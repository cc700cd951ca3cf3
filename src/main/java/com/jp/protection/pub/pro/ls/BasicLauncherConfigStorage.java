package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.LicenseReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * A launcher config storage that keeps its listeners; subclasses find the configs.
 */
public abstract class BasicLauncherConfigStorage implements LauncherConfigStorage {

	protected List listeners = new ArrayList();

	public void addLauncherConfigStorageListener(LauncherConfigStorageListener l) {
		// A listener added twice is told twice.
		listeners.add(l);
	}

	public void removeLauncherConfigStorageListener(LauncherConfigStorageListener l) {
		listeners.remove(l);
	}

	/**
	 * Tells the listeners that the configs were (re)loaded.
	 */
	public void fireLauncherConfigStorageLoaded() {
		// A snapshot, so a listener may add or remove listeners while being told.
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) {
			((LauncherConfigStorageListener) l[i]).launcherConfigStorageLoaded(this);
		}
	}

	/**
	 * Reads the licence of a storage entry, from the entry's bytes.
	 */
	public static class EntryLicenseReader extends LicenseReader {

		protected LicenseStorage.LicenseEntry entry;

		public EntryLicenseReader(LicenseStorage.LicenseEntry entry) {
			this.entry = entry;
		}

		public void readLicense() throws IOException, GeneralSecurityException {
			// The licence number names the licence in messages; the algorithm and key must be set
			// first.
			readLicense(new ByteArrayInputStream(entry.getLicenseBytes()), entry.getLicenseNumber());
		}
	}
}
