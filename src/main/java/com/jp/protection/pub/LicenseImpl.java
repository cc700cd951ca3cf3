/*
 * A licence: the license values of LicenseDataImpl plus the date the licence was issued.
 */
package com.jp.protection.pub;

import com.jp.protection.pub.pro.lserver.LicenseDataImpl;

import java.util.Date;

/**
 * A licence bean.
 */
public class LicenseImpl extends LicenseDataImpl implements License {

	static final long serialVersionUID = 1L;

	protected Date licenseIssueDate;

	/**
	 * The inherited clone is shallow, so a cloned licence shares this Date object with the
	 * original.
	 */
	public Date getLicenseIssueDate() { return licenseIssueDate; }
	public void setLicenseIssueDate(Date date) { licenseIssueDate = date; }
}
