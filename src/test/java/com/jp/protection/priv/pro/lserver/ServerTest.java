/*
 * Integration tests for the licence server. Each test builds a LicenseManager from settings that
 * point at a temporary folder, with file-backed licence and launcher handlers, an access file, two
 * JMX users and a free loopback port; the manager is stopped afterwards. They cover refusing to
 * start without a server licence, product version checks, and variable injection into handler
 * parameters. They also cover licence lookup through user, group and host grants, the storage and
 * launcher beans, access conditions, and revoking sessions over JMX.
 */
package com.jp.protection.priv.pro.lserver;

import static org.junit.Assert.*;

import com.jp.protection.priv.pro.lserver.mx.AccessListMgr;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgr;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgr;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.util.rule.ComplexCondition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	LicenseManager lm;
	/**
	 * Shared by settings() and by the tests that add entries to it before calling start().
	 */
	Properties settings = new Properties();
	/**
	 * Sixteen bytes used as the AES key for the test product's licences and launcher configs.
	 */
	static final byte[] CLIENT_KEY = "0123456789abcdef".getBytes();

	@After
	public void stop() {
		// Stops any manager a test left running; a test that stops it itself sets lm to null.
		if (lm != null) lm.stop();
	}

	Properties settings() throws Exception {
		// var.home defines ${home}, which the storage paths below use.
		settings.setProperty("var.home", tmp.getRoot().getPath());
		settings.setProperty("handler.license", FileLicenseHandler.class.getName());
		settings.setProperty("handler.license.storageFile", "${home}/licenses.ser");
		settings.setProperty("handler.launcher", FileLauncherConfigHandler.class.getName());
		settings.setProperty("handler.launcher.storageFile", "${home}/launchers.ser");
		settings.setProperty("access.file", new File(tmp.getRoot(), "access.ser").getPath());
		// Each user value is a password, then a level. Level 1 may revoke sessions over JMX and
		// level 3 may not, as the last test shows.
		settings.setProperty("user.admin", "pw,1");
		settings.setProperty("user.viewer", "pw3,3");
		settings.setProperty("jmx.host", "127.0.0.1");
		// Binding port 0 gets a free port from the system; the socket is closed so the JMX
		// connector can bind it.
		ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		settings.setProperty("jmx.port", String.valueOf(s.getLocalPort()));
		s.close();
		return settings;
	}

	/** Builds the server and starts its services as the start does behind the licence check. */
	LicenseManager start() throws Exception {
		lm = new LicenseManager(settings());
		lm.start();
		return lm;
	}

	static LicenseEntry entry(int id, String edition, int minor, int type, String number) {
		LicenseEntry e = new LicenseEntry();
		e.setID(id);
		e.setProduct("P");
		e.setProductEdition(edition);
		e.setMajorVersion(3);
		e.setMinorVersion(minor);
		e.setLicenseType(type);
		e.setLicenseNumber(number);
		return e;
	}

	/** A client product's licence, encrypted with the product's own key. */
	static byte[] clientLicense(String fields) throws Exception {
		// The licence fields are written one key=value per line.
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CLIENT_KEY, "AES"));
		return c.doFinal(fields.getBytes("ISO-8859-1"));
	}

	/**
	 * Either the user or the host may be null.
	 */
	static Map client(String user, String host) {
		Map m = new HashMap();
		m.put("user", user);
		m.put("host", host);
		return m;
	}

	@Test
	public void startRefusesWithoutAValidServerLicense() throws Exception {
		// The server licence file named here does not exist, so the start must fail.
		File file = tmp.newFile("lserver.properties");
		settings().setProperty("license.file", new File(tmp.getRoot(), "server.lic").getPath());
		settings.store(new FileOutputStream(file), null);
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is captured to read the printed reason and restored even if start throws.
		System.setErr(new PrintStream(out, true));
		try {
			assertNull(LicenseServer.start(file.getPath()));
		} finally {
			System.setErr(err);
		}
		String text = out.toString();
		// The message must open the output, and its cause is the FileNotFoundException for the
		// missing licence.
		assertTrue(text, text.indexOf("License server not started: it has no valid license (java.io.FileNotFoundException") == 0);
	}

	@Test
	public void versionCheckingHostAcceptsMajorVersions3And4() {
		VersionCheckingLicenseHost host = new VersionCheckingLicenseHost(null, null, null);
		LicenseImpl license = new LicenseImpl();
		for (int major = 2; major <= 5; major++) {
			license.setProductMajorVersion(major);
			// Of majors 2 to 5, only 3 and 4 pass with the arguments 4 and 0.
			assertEquals(major == 3 || major == 4, host.checkProductVersionsImpl(license, "LicenseServer", 4, 0));
		}
	}

	@Test
	public void handlerParametersAreInjectedWithVariables() throws Exception {
		// A value holding $1 checks that substitution inserts it literally, not as a
		// regular-expression group reference.
		settings().setProperty("var.dir", "d$1");
		lm = new LicenseManager(settings);
		FileLicenseHandler h = (FileLicenseHandler) AbstractHandler.instantiate(FileLicenseHandler.class.getName());
		assertTrue(h.process(lm, Collections.singletonMap("storageFile", "${home}/${dir}/x.ser")));
		// Both ${home} and ${dir} are replaced, and the parts are joined with "/" as written in
		// the value.
		assertEquals(tmp.getRoot().getPath() + "/d$1/x.ser", h.storageFile);
		assertSame(lm, h.getManager());
		assertNotNull(h.getStorage());
	}

	@Test
	public void findEntryThroughUserGroupAndHostGrants() throws Exception {
		// Grant 1 names alice, grant 2 the groups staff and dev, and grant 3 the host h1. carol's
		// group is dev, and alice's is none.
		settings().setProperty("grant.1.users", "alice");
		settings.setProperty("grant.2.groups", "staff, dev");
		settings.setProperty("grant.3.hosts", "h1");
		settings.setProperty("licenseuser.alice", "none");
		settings.setProperty("licenseuser.carol", "dev");
		LicenseHandler h = start().getLicenseStorageManager();
		LicenseStorage st = h.getStorage();
		// Entries 1 (Pro, minor 0), 2 (Std, minor 1) and 3 (Pro, minor 2), all of type 1, stored
		// under the names a, b and c.
		st.addLicenseEntry(entry(1, "Pro", 0, 1, "E-1"), "a");
		st.addLicenseEntry(entry(2, "Std", 1, 1, "E-2"), "b");
		st.addLicenseEntry(entry(3, "Pro", 2, 1, "E-3"), "c");
		SessionsTest.Req r = new SessionsTest.Req(4, 1, 0);
		r.setProductEdition("Pro");
		r.setLicenseType(1);
		// alice reaches entry 1 through her user grant.
		assertEquals(1, h.findEntry(r, client("alice", null)).getID());
		r.setProductMinorVersion(1);
		r.setProductEdition("Std");
		// carol reaches entry 2 through her group dev.
		assertEquals(2, h.findEntry(r, client("carol", null)).getID());
		r.setProductMinorVersion(5);
		r.setProductEdition("X");
		assertEquals(2, h.findEntry(r, client("carol", null)).getID()); // any edition, any minor version
		r.setProductMinorVersion(2);
		// A user named in no grant is matched by host h1 to entry 3, while host h9 gets nothing.
		assertEquals(3, h.findEntry(r, client("nobody", "h1")).getID());
		assertNull(h.findEntry(r, client("nobody", "h9")));

		// the entry's licence is read through its product's launcher config
		LicenseEntry e = st.getLicenseEntry("a");
		e.setLicenseBytes(clientLicense("product=P\nproductEdition=Pro\nproductMajorVersion=3\nlicenseNumber=L-9\nnumberCopies=7\nlicenseType=2\nlicenseIssueDate=1000\n"));
		// Until a launcher config exists for the product, the licence cannot be read, and the
		// response falls back to the entry's own number, E-1.
		assertNull(h.readLicense(e));
		assertEquals("E-1", h.createResponse(e).getLicenseNumber());
		// Saving a config with CLIENT_KEY lets the bytes be decrypted. The response then takes
		// number, copies and type from the licence and passes on the stored bytes as the same
		// array.
		lm.getLauncherConfigHandler().saveLauncherConfig(
			new ProtectionLauncherConfig(new ProductInfo("P", "Product", "Pro", 3, 0), "AES", CLIENT_KEY));
		License license = h.readLicense(e);
		assertEquals(7, license.getNumberCopies());
		// licenseIssueDate is read as milliseconds.
		assertEquals(1000, license.getLicenseIssueDate().getTime());
		LicenseData.Response response = h.createResponse(e);
		assertEquals("L-9", response.getLicenseNumber());
		assertEquals(7, response.getNumberCopies());
		assertEquals(2, response.getLicenseType());
		assertSame(e.getLicenseBytes(), response.getLicenseBytes());
	}

	@Test
	public void launcherConfigsAreSavedAndFound() throws Exception {
		LauncherConfigHandler h = start().getLauncherConfigHandler();
		ProtectionLauncherConfig a = new ProtectionLauncherConfig(new ProductInfo("P", "Product", "Pro", 3, 0), "AES", CLIENT_KEY);
		ProtectionLauncherConfig b = new ProtectionLauncherConfig(new ProductInfo("P", "Product 2", "Pro", 3, 0), "AES", CLIENT_KEY);
		h.saveLauncherConfig(a);
		h.saveLauncherConfig(b);
		// The two configs differ only in display name, so the second replaces the first.
		assertEquals(1, h.getLauncherConfigs().size());
		assertSame(b, h.findLauncherConfig(entry(1, "Pro", 0, 1, "E"), false));
		// Without the flag, the edition must match.
		assertNull(h.findLauncherConfig(entry(1, "Std", 0, 1, "E"), false));
		// Saving through the handler leaves the storage unmodified, while a direct
		// addLauncherConfig marks it modified, so stop writes it out.
		assertFalse(h.getStorage().isModified());
		h.getStorage().addLauncherConfig(new ProtectionLauncherConfig(new ProductInfo("Q", "Q", null, 1, 0), null, null));
		lm.stop(); // saves the modified storage
		lm = null;
		// A fresh handler loading the same file sees both configs, which shows that stop wrote
		// them.
		FileLauncherConfigHandler again = new FileLauncherConfigHandler();
		again.setStorageFile(new File(tmp.getRoot(), "launchers.ser").getPath());
		again.loadStorage();
		assertEquals(2, again.getLauncherConfigs().size());
	}

	@Test
	public void storageAndLauncherBeans() throws Exception {
		start();
		LicenseStorageMgr mgr = new LicenseStorageMgr(lm);
		LicenseEntry e = mgr.createLicenseEntry();
		e.setID(5);
		e.setProduct("P");
		// Entries are stored under names; e gets one byte of licence data and the others get none.
		mgr.addLicenseEntry(e, "beta", new byte[] { 1 });
		mgr.addLicenseEntry(entry(6, "Pro", 0, 1, "N-6"), "alpha", null);
		mgr.addLicenseEntry(entry(7, "Pro", 0, 1, "N-7"), "alps", null);
		// Reloading from the file checks that the entries were written.
		lm.getLicenseStorageManager().loadStorage(); // found again after a reload
		assertEquals(5, mgr.getLicenseEntry("beta").getID());
		// Index 0 answers alpha's entry, 6, ahead of beta, although beta was added first.
		assertEquals(6, mgr.getLicenseEntry(0).getID());
		assertEquals("beta", mgr.getName(e));
		assertEquals(1, mgr.getLicenseBytes(e)[0]);
		// With true, two entries come back, alpha and alps; with false, all three.
		assertEquals(2, mgr.getLicenseEntries("alp", true).size());
		assertEquals(3, mgr.getLicenseEntries("alp", false).size());
		// An exact match on licenseNumber finds N-7 alone, and the backward prefix search with a
		// start of 1 yields 7 first.
		assertEquals(1, mgr.getLicenseEntries("N-7", "licenseNumber", LicenseStorage.MATCH_EXACT, LicenseStorage.RANGE_FORWARD, 0).size());
		assertEquals(7, ((LicenseEntry) mgr.getLicenseEntries("N-", "licenseNumber", LicenseStorage.MATCH_PREFIX,
			LicenseStorage.RANGE_BACKWARD, 1).iterator().next()).getID());
		mgr.removeLicenseEntry(e);
		lm.getLicenseStorageManager().loadStorage();
		assertNull(mgr.getLicenseEntry("beta"));

		LauncherStorageMgr launchers = new LauncherStorageMgr(lm);
		ProtectionLauncherConfig c = new ProtectionLauncherConfig(new ProductInfo("P", "Product", "Pro", 3, 0), "AES", CLIENT_KEY);
		launchers.addLauncher(c);
		assertSame(c, launchers.getLauncher(entry(6, "Pro", 0, 1, "N-6"), false));
		// The launcher key joins product, edition, major and minor version with dashes. With the
		// flag false, a missing config gives null; with true, the key is built anyway.
		assertEquals("P-Pro-3-0", launchers.getLauncherKey(entry(6, "Pro", 0, 1, "N-6"), false));
		assertNull(launchers.getLauncherKey(entry(6, "Std", 0, 1, "N-6"), false));
		assertEquals("P-Std-3-0", launchers.getLauncherKey(entry(6, "Std", 0, 1, "N-6"), true));
	}

	@Test
	public void accessConditionsAreUpdatedAndSaved() throws Exception {
		AccessListMgr mgr = new AccessListMgr(start());
		// Grant 1 already has an allow condition; false selects the allow side and true the deny
		// side.
		ComplexCondition allow = mgr.getCondition(1, false);
		assertNotNull(allow);
		ComplexCondition deny = new ComplexCondition(true);
		mgr.updateCondition(deny, 1, true);
		assertSame(deny, mgr.getCondition(1, true));
		mgr.updateCondition(allow, 1, false);
		assertSame(allow, mgr.getCondition(1, false));
		// A new registry built from the same settings sees what was saved: the deny condition
		// became a SimpleRule, and the allow side holds one rule.
		GrantRegistry reloaded = new GrantRegistry(lm.getSettings());
		assertTrue(reloaded.getGrant(1).getDenyRules().getRules().get(0) instanceof dev.util.rule.SimpleRule);
		assertEquals(1, reloaded.getGrant(1).getAllowRules().getRules().size());
	}

	@Test
	public void sessionsAreRevokedOverJmxByManagingUsersOnly() throws Exception {
		start();
		// Two sessions, so that revoking one can be seen to leave the other.
		String id = lm.getSessionManager().acquireLicense(null, new SessionsTest.Req(4, 3, 0), new HashMap()).getTicket();
		String id2 = lm.getSessionManager().acquireLicense(null, new SessionsTest.Req(4, 3, 0), new HashMap()).getTicket();
		JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + settings.getProperty("jmx.port") + "/jmxrmi");
		try {
			// Wrong credentials are refused when connecting.
			JMXConnectorFactory.connect(url, Collections.singletonMap(JMXConnector.CREDENTIALS, new String[] { "admin", "wrong" }));
			fail();
		} catch (SecurityException expected) {
		}
		// revokeLicenseSession takes the ticket and a reason.
		ObjectName name = new ObjectName("com.jp.protection.lserver:type=LicenseSessionMgr");
		Object[] args = { id, "no longer licensed" };
		String[] sig = { String.class.getName(), String.class.getName() };
		JMXConnector viewer = JMXConnectorFactory.connect(url, Collections.singletonMap(JMXConnector.CREDENTIALS, new String[] { "viewer", "pw3" }));
		try {
			viewer.getMBeanServerConnection().invoke(name, "revokeLicenseSession", args, sig);
			fail();
		} catch (RuntimeMBeanException expected) {
			// The viewer's call reaches the bean but is refused inside it, arriving wrapped in a
			// RuntimeMBeanException, and the session stays.
			assertTrue(expected.getCause() instanceof SecurityException);
			assertNotNull(lm.getSessionManager().getSession(id));
		} finally {
			viewer.close();
		}
		JMXConnector admin = JMXConnectorFactory.connect(url, Collections.singletonMap(JMXConnector.CREDENTIALS, new String[] { "admin", "pw" }));
		MBeanServerConnection c = admin.getMBeanServerConnection();
		// The admin's call removes only that session.
		c.invoke(name, "revokeLicenseSession", args, sig);
		admin.close();
		assertNull(lm.getSessionManager().getSession(id));
		assertNotNull(lm.getSessionManager().getSession(id2));
	}
}
