package com.jp.protection.pub;

import com.jp.protection.pub.pro.lserver.LicenseData;

import java.util.Date;

/**
 * A product licence: its license values and issue date.
 */
public interface License extends LicenseData {

	Date getLicenseIssueDate();
}
