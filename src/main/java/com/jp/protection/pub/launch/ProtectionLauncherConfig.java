/*
 * Serializable launcher config tying a product to the cipher algorithm and key bytes its licences
 * are decrypted with.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;

/**
 * A product's launcher config: the product and how its licences are read.
 */
public class ProtectionLauncherConfig implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	protected ProductInfo productInfo;
	protected String securityAlgorithm;
	/**
	 * The key array is stored and returned as given, without a copy, so a caller that changes the
	 * array also changes this config's key.
	 */
	protected byte[] decryptKeyBytes;

	public ProtectionLauncherConfig(ProductInfo productInfo, String securityAlgorithm, byte[] decryptKeyBytes) {
		this.productInfo = productInfo;
		this.securityAlgorithm = securityAlgorithm;
		this.decryptKeyBytes = decryptKeyBytes;
	}

	public ProductInfo getProductInfo() { return productInfo; }
	public String getSecurityAlgorithm() { return securityAlgorithm; }
	public byte[] getDecryptKeyBytes() { return decryptKeyBytes; }
}
