package com.jp.protection.pub.pro.lserver;

/**
 * A licensing service a client is bound to.
 */
public interface LicensingService {
}
