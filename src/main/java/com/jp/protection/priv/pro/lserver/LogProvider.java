/*
 * Implemented by LicenseManager, which supplies its host-aware server logger.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLogger;

/**
 * Gives a logger.
 */
public interface LogProvider {

	ProtectionLogger getLogger();
}
