/*
 * Loads and saves a launcher config storage through StoreFile at the path given by setStorageFile;
 * getStorage returns null until loadStorage has run.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.ls.ModifiableLauncherConfigStorage;

import java.io.IOException;

/**
 * Keeps the launcher configs in the file named by the <code>storageFile</code> parameter.
 */
public class FileLauncherConfigHandler extends LauncherConfigHandler {

	protected String storageFile;
	protected ModifiableLauncherConfigStorage storage;

	public void setStorageFile(String storageFile) {
		this.storageFile = storageFile;
	}

	public ModifiableLauncherConfigStorage getStorage() {
		return storage;
	}

	public void loadStorage() throws IOException {
		storage = (ModifiableLauncherConfigStorage) StoreFile.read(storageFile);
		// A null read result is replaced by a fresh empty storage, so getStorage is non-null after
		// any load that does not throw.
		if (storage == null) storage = new ModifiableLauncherConfigStorage();
	}

	public void saveStorage() throws IOException {
		StoreFile.write(storageFile, storage);
		// The flag is cleared only after the write returns; a failed write throws first and leaves
		// the storage marked modified.
		storage.setModified(false);
	}
}
