package com.jp.protection.priv.pro.lserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

/**
 * Keeps the server's stores as serialized objects, in bytes or in files.
 */
class StoreFile {

	static byte[] toBytes(Object store) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(store);
		// Closing flushes the stream's buffer; without it the array could lack the object's last
		// bytes.
		out.close();
		return bytes.toByteArray();
	}

	static Object fromBytes(byte[] bytes) throws IOException {
		try {
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		}
		catch (ClassNotFoundException e) {
			// Only the text of the missing-class exception is kept.
			throw new IOException(e.toString());
		}
	}

	/** Reads the file's store, or returns null when there is no file. */
	static Object read(String file) throws IOException {
		File f = new File(file);
		return f.exists() ? fromBytes(Files.readAllBytes(f.toPath())) : null;
	}

	static void write(String file, Object store) throws IOException {
		// The absolute path has a parent even for a bare file name such as store.ser, so
		// getParentFile never gives null here.
		File f = new File(file).getAbsoluteFile();
		f.getParentFile().mkdirs();
		// An existing file is overwritten.
		Files.write(f.toPath(), toBytes(store));
	}
}
