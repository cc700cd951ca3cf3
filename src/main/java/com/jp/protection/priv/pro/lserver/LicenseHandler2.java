package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * <code>LicenseHandler2</code> is a callback that receives the license manager
 *  together with a property map.
 */
public interface LicenseHandler2 {

	boolean process(LicenseManager manager, Map info);
	void reset();

}
