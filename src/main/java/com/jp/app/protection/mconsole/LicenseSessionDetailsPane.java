/*
 * Builds a plain-text report of one license session from the session's license data, its counters
 * and its attributes. When a products catalog is given and knows the product, the product and
 * edition codes are replaced by their display names.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.pro.lserver.LicenseData;

import java.util.Iterator;
import java.util.Map;

/**
 * The details of license sessions as text.
 */
public class LicenseSessionDetailsPane {
	/**
	 * The details of a session, one "name: value" line each; products and editions by their names where known.
	 */
	public static String getDetailsText(LicenseSessionData session, ProductsData productsData) {
		LicenseData data = session.getLicenseData();
		String product = data.getProduct();
		String edition = data.getProductEdition();
		// With no catalog or an unknown product, the raw product and edition strings stay; an
		// edition name is looked up only under a known product.
		Product p = (productsData != null) ? productsData.getProduct(product) : null;
		if (p != null) {
			product = p.getName();
			ProductEdition e = p.getProductEdition(edition);
			if (e != null) {
				edition = e.getName();
			}
		}
		StringBuffer buffer = new StringBuffer();
		append(buffer, "Session ID", session.getSessionID());
		append(buffer, "Product", product);
		append(buffer, "Edition", edition);
		// Version is joined as major.minor, so major 2 and minor 5 give "2.5".
		append(buffer, "Version", data.getProductMajorVersion() + "." + data.getProductMinorVersion());
		append(buffer, "License Number", data.getLicenseNumber());
		append(buffer, "Number of Copies", new Integer(data.getNumberCopies()));
		append(buffer, "Revoked", Boolean.valueOf(session.isLicenseRevoke()));
		append(buffer, "Use Count", new Integer(session.getUseCount()));
		// Attributes follow the fixed lines in the map's own iteration order, each key and value
		// printed in its string form.
		for (Iterator i = session.getAttributes().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			append(buffer, entry.getKey(), entry.getValue());
		}
		return buffer.toString();
	}

	private static void append(StringBuffer buffer, Object name, Object value) {
		// Every line ends in '\n', the last one too; a null name or value prints as "null" through
		// StringBuffer.append(Object).
		buffer.append(name).append(": ").append(value).append('\n');
	}

}
