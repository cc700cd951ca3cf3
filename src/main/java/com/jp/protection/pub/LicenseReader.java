package com.jp.protection.pub;

import dev.PropertyAccessor;
import dev.PropertyAccessorFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a licence: decrypts its bytes with the security algorithm and key
 * of the product's launcher config, then reads the licence's fields
 * (a properties text of <code>LicenseImpl</code> property names).
 */
public class LicenseReader {

	protected String securityAlgorithm;
	protected byte[] decryptKeyBytes;
	protected LicenseImpl license;

	public void setSecurityAlgorithm(String algorithm) {
		securityAlgorithm = algorithm;
	}

	public void setDecryptKeyBytes(byte[] keyBytes) {
		decryptKeyBytes = keyBytes;
	}

	/**
	 * @param in the encrypted licence
	 * @param name the licence's name for messages
	 */
	public void readLicense(InputStream in, String name) throws IOException, GeneralSecurityException {
		// Both must be set before any licence is read.
		if (securityAlgorithm == null || decryptKeyBytes == null) {
			throw new GeneralSecurityException("No algorithm or key to read the license " + name);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads the whole stream; read returns -1 only at its end.
		for (int n; (n = in.read(buf)) > 0;) bytes.write(buf, 0, n);
		Cipher cipher = Cipher.getInstance(securityAlgorithm);
		// The key's algorithm is the part before the first slash: AES/ECB/PKCS5Padding gives AES.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKeyBytes, securityAlgorithm.split("/")[0]));
		Properties fields = new Properties();
		// Properties.load reads the decrypted bytes as ISO 8859-1 text.
		fields.load(new ByteArrayInputStream(cipher.doFinal(bytes.toByteArray())));
		LicenseImpl r = new LicenseImpl();
		PropertyAccessor accessor = PropertyAccessorFactory.getInstance().getAccessor(LicenseImpl.class, null);
		for (Iterator it = fields.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			// Each key names a LicenseImpl property, such as licenseNumber.
			accessor.setProperty(r, key, fields.getProperty(key));
		}
		// The licence is only replaced after reading succeeded; a failure keeps the previous one.
		license = r;
	}

	/**
	 * @param copy true for a copy of the licence read
	 * @return the licence read, or null
	 */
	public License getLicense(boolean copy) {
		// Without copy, callers get the reader's own object, and later reads replace it.
		return copy && license != null ? (License) license.clone() : license;
	}
}
