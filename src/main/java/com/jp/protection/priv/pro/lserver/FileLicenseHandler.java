/*
 * Keeps a licence storage in memory, loading and saving it through StoreFile at the configured
 * path and converting it to and from raw bytes.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.IOException;

/**
 * Keeps the licence storage in the file named by the <code>storageFile</code> parameter.
 */
public class FileLicenseHandler extends LicenseHandler {

	protected String storageFile;
	protected LicenseStorage storage;

	public void setStorageFile(String storageFile) {
		this.storageFile = storageFile;
	}

	public LicenseStorage getStorage() {
		return storage;
	}

	public void loadStorage() throws IOException {
		storage = (LicenseStorage) StoreFile.read(storageFile);
		// A null read result is replaced by an empty LicenseStorage, so getStorage is non-null
		// after any load that does not throw.
		if (storage == null) storage = new LicenseStorage();
	}

	public void saveStorage() throws IOException {
		StoreFile.write(storageFile, storage);
		// Cleared only after a write that did not throw, so a failed save keeps the storage marked
		// modified.
		storage.setModified(false);
	}

	public void setStorageBytes(byte[] storageBytes) throws IOException {
		storage = (LicenseStorage) StoreFile.fromBytes(storageBytes);
		// Bytes that replace the storage are not yet on file, so the storage is marked modified
		// for the next save.
		storage.setModified(true);
	}

	public byte[] getStorageBytes() {
		try {
			return StoreFile.toBytes(storage);
		}
		catch (IOException e) {
			// The failure becomes an unchecked exception because this method declares no
			// IOException.
			throw new IllegalStateException(e.toString());
		}
	}
}
