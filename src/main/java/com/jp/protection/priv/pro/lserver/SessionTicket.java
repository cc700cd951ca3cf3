package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicensingService;

/**
 * <code>SessionTicket</code> is a licensing service bound to a session ticket.
 */
public interface SessionTicket extends LicensingService {

	public String getTicket();

	public long getTimestamp();

}
