/*
 * Checks that LicenseReportWriter's bracketed key=value text parses back into a map. This is
 * checked for results, for sessions and for full session records, including nested property and
 * licence maps that can be applied to licence data.
 */
package com.jp.protection.priv.pro.lserver;

import static org.junit.Assert.*;

import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class ReportWriterTest {

	@Test
	public void resultAndSessionAreParsedBack() {
		StringBuffer sb = new StringBuffer();
		// Result code 1 is written as GRANTED, and the fields come out in the order result,
		// ticket, message.
		LicenseReportWriter.appendResult(sb, new LicensingServiceResultImpl(1, "ok", "7"));
		assertEquals("[result=\"\"GRANTED\"],[ticket=\"\"7\"],[message=\"\"ok\"]", sb.toString());
		Map m = LicenseReportWriter.parse(sb.toString());
		assertEquals("GRANTED", m.get("result"));
		assertEquals("7", m.get("ticket"));
		assertEquals("ok", m.get("message"));
		// Cleared between cases so that each parse sees a single record.
		sb.setLength(0);
		LicenseReportWriter.appendResult(sb, new LicensingServiceResultImpl(2, "no", null));
		// A null ticket comes back as the empty string, not as null.
		assertEquals("", LicenseReportWriter.parse(sb.toString()).get("ticket"));

		LicenseManager lm = new LicenseManager(new Properties());
		// A real session from the bundled server; its name is what appears as the ticket.
		SessionEntry ticket = lm.bundledServer.createSession(null);
		sb.setLength(0);
		LicenseReportWriter.appendSession(sb, (SessionTicket) ticket, "hi");
		m = LicenseReportWriter.parse(sb.toString());
		assertEquals("VALID", m.get("result"));
		assertEquals(ticket.getName(), m.get("ticket"));
		assertEquals("hi", m.get("message"));
		// Disabling the ticket turns VALID into EXPIRED, and a null ticket gives MISSING.
		ticket.setEnabled(false);
		sb.setLength(0);
		LicenseReportWriter.appendSession(sb, (SessionTicket) ticket, "hi");
		assertEquals("EXPIRED", LicenseReportWriter.parse(sb.toString()).get("result"));
		sb.setLength(0);
		LicenseReportWriter.appendSession(sb, null, "none");
		assertEquals("MISSING", LicenseReportWriter.parse(sb.toString()).get("result"));
	}

	@Test
	public void recordIsParsedBackAndAppliedToLicenseData() {
		LicenseManager lm = new LicenseManager(new Properties());
		// The second argument of Req shows up below as numberCopies 3.
		SessionsTest.Req r = new SessionsTest.Req(4, 3, 0);
		r.setProductEdition("Pro");
		r.setProductMinorVersion(2);
		r.setLicenseType(1);
		Map props = new HashMap();
		props.put("userName", "bob");
		props.put("addresses", "10, 255");
		props.put("host", "h1");
		LicenseSession s = lm.getSessionManager().addSessionWithData(props, r, false);
		s.setToken("tok");
		StringBuffer sb = new StringBuffer();
		LicenseReportWriter.appendRecord(sb, s);
		Map m = LicenseReportWriter.parse(sb.toString());
		assertEquals("tok", m.get("ticket"));
		Map p = (Map) m.get("properties");
		// The user name comes back encoded rather than as given, and "10, 255" comes back in
		// hexadecimal as "a,ff", without the space. The host is kept as is.
		assertEquals("626f62", p.get("userName"));
		assertEquals("a,ff", p.get("addresses"));
		assertEquals("h1", p.get("host"));
		Map license = (Map) m.get("license");
		// License type 1 is reported as the FLOATING user licensing model.
		assertEquals("FLOATING", license.get("userLicensingModel"));
		assertEquals("3", license.get("numberCopies"));
		LicenseDataImpl data = new LicenseDataImpl();
		// Applying the parsed licence map to empty data must rebuild the same data the request
		// gives.
		LicenseReportWriter.applyProperties(license, data);
		assertEquals(new LicenseDataImpl(r), data);
	}
}
