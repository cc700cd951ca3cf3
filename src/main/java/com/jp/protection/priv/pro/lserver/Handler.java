package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * <code>Handler</code> is a callback that receives the license manager
 *  together with a property map.
 */
public interface Handler {

	/**
	 * LicenseManager treats false from process as a failed start.
	 */
	boolean process(LicenseManager manager, Map info);
	void reset();

}
