package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;

import dev.util.HashedListStrategy;

/**
 * Keys the license sessions of the pane's list by their session ID.
 */
class LicenseSessionKeyStrategy implements HashedListStrategy {
	private final LicenseSessionViewPane pane;

	LicenseSessionKeyStrategy(LicenseSessionViewPane _pane) {
		pane = _pane;
	}//LicenseSessionKeyStrategy::END

	public Object getKeyForObject(Object obj) {
		return ((LicenseSessionData)obj).getSessionID();
	}// getKeyForObject()

	static final long serialVersionUID = 4344398308631812884L;
}//Class::END
