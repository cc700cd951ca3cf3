/*
 * Central server object. The constructor reads the settings, the grants and the JMX users. start
 * launches the storage handlers, a daemon licence-check thread, four management beans and an
 * RMI-based JMX connector, and stop takes these down again. Collaborators are created in field
 * initializers and shared through getters, many of them holding this manager. start and stop are
 * synchronized on the manager, and the handler fields stay null until start runs.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.lserver.mx.AccessListMgr;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgr;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgr;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgr;
import com.jp.protection.utils.ProtectionLogger;

import org.apache.log4j.Logger;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

/**
 * The license server: the host of its session managers, rules, handlers and loggers.
 * Its settings are described in <code>lserver.properties</code>.
 */
public class LicenseManager implements LogProvider {

	public static boolean shortCircuit = false;

	/**
	 * Field initializers run before the constructor body, so the collaborators below receive this
	 * manager while settings and grantRegistry are still null.
	 */
	protected Settings settings;
	protected Counters counters = new Counters();
	protected RuleSet ruleSet = new RuleSet();
	protected Notifier notifier = new Notifier();
	protected ProtectionLogger logger = getLogger(LicenseManager.class.getName());
	protected LicenseSessionManager sessionManager = new LicenseSessionManager(this);
	protected BundledServer bundledServer = new BundledServer(this);
	protected GrantRegistry grantRegistry;
	/**
	 * Also serves as the JMX authenticator; the constructor fills it with the users from the
	 * user.* settings.
	 */
	protected HashStore users = new HashStore();
	protected LicenseService checker = new LicenseService(this);
	protected LicenseHandler licenseHandler;
	protected LauncherConfigHandler launcherConfigHandler;
	protected boolean running;
	protected Thread checkThread;
	/**
	 * The names of the beans registered by start, so that stop unregisters exactly those.
	 */
	protected List mbeanNames = new ArrayList();
	protected Registry registry;
	protected JMXConnectorServer connector;

	public LicenseManager(Properties properties) {
		settings = new Settings(properties);
		grantRegistry = new GrantRegistry(settings);
		Map u = settings.getGroup("user.");
		for (Iterator it = u.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			// Each user.NAME value is CODE,LEVEL; for example user.ops=xyz, 5 gives code xyz and
			// level 5 after trimming. A value without a comma throws
			// ArrayIndexOutOfBoundsException, and a non-numeric level throws
			// NumberFormatException, both during construction.
			String[] codeAndLevel = ((String) u.get(name)).split(",");
			users.hashTable.add(new NamedLevelWithCode(users, name, codeAndLevel[0].trim(), Integer.parseInt(codeAndLevel[1].trim())));
		}
	}

	public Settings getSettings() {
		return settings;
	}

	public RuleSet getRuleSet() {
		return ruleSet;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public LicenseSessionManager getSessionManager() {
		return sessionManager;
	}

	public GrantRegistry getGrantRegistry() {
		return grantRegistry;
	}

	public LicenseHandler getLicenseStorageManager() {
		return licenseHandler;
	}

	public LauncherConfigHandler getLauncherConfigHandler() {
		return launcherConfigHandler;
	}

	public ProtectionLogger getLogger() {
		return logger;
	}

	public ProtectionLogger getLogger(String name) {
		return new HostAwareLogger(this, Logger.getLogger(name));
	}

	/**
	 * Counts a failure logged by the server.
	 */
	public void onError() {
		counters.failures++;
	}

	/**
	 * Static accessors that let same-package classes such as LicenseService and LicenseServer read
	 * the running flag and the checker.
	 */
	static boolean isRunning(LicenseManager manager) {
		return manager.running;
	}

	static LicenseService getChecker(LicenseManager manager) {
		return manager.checker;
	}

	static void setCheckThread(LicenseManager manager, Thread thread) {
		manager.checkThread = thread;
	}

	/**
	 * Starts the server's services; its licence has been checked.
	 */
	public synchronized void start() throws Exception {
		// Handlers start before any service is marked running, so a handler that fails throws here
		// and leaves sessions and JMX untouched.
		licenseHandler = (LicenseHandler) startHandler("handler.license");
		launcherConfigHandler = (LauncherConfigHandler) startHandler("handler.launcher");
		sessionManager.setRunning(true);
		bundledServer.setRunning(true);
		running = true;
		// A daemon thread, so the check thread alone does not keep the JVM alive.
		checkThread = new LicenseCheckThread(this);
		checkThread.setDaemon(true);
		checkThread.start();

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		Object[] beans = { new AccessListMgr(this), new LauncherStorageMgr(this),
			new LicenseSessionMgr(this), new LicenseStorageMgr(this) };
		for (int i = 0; i < beans.length; i++) {
			String type = beans[i].getClass().getName();
			// Each bean is named by its simple class name, for example type=AccessListMgr. A
			// second start without a stop in between throws InstanceAlreadyExistsException here.
			ObjectName name = new ObjectName("com.jp.protection.lserver:type=" + type.substring(type.lastIndexOf('.') + 1));
			server.registerMBean(beans[i], name);
			mbeanNames.add(name);
		}

		final String host = settings.getProperty("jmx.host", "localhost");
		// The defaults bind JMX to localhost on port 9875; a non-numeric jmx.port throws
		// NumberFormatException.
		int port = Integer.parseInt(settings.getProperty("jmx.port", "9875"));
		// RMI stubs created after this advertise this host name to clients.
		System.setProperty("java.rmi.server.hostname", host);
		RMIServerSocketFactory sockets = new RMIServerSocketFactory() {
			public ServerSocket createServerSocket(int p) throws IOException {
				// A backlog of 0 means the default, and binding to the host's address keeps the
				// listener on that interface only.
				return new ServerSocket(p, 0, InetAddress.getByName(host));
			}
		};
		// The registry and the connector share this socket factory, so both listen on the
		// configured host.
		registry = LocateRegistry.createRegistry(port, null, sockets);
		Map env = new HashMap();
		env.put(JMXConnectorServer.AUTHENTICATOR, users);
		env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, sockets);
		connector = JMXConnectorServerFactory.newJMXConnectorServer(
			new JMXServiceURL("service:jmx:rmi://" + host + "/jndi/rmi://" + host + ":" + port + "/jmxrmi"), env, server);
		connector.start();
	}

	/**
	 * Makes the handler the settings name under the key and gives it its parameters
	 * (the settings under <code>key.</code>).
	 */
	protected AbstractHandler startHandler(String key) throws Exception {
		// The handler's parameters are the settings under the key plus a dot with that prefix
		// removed, so handler.license.storageFile reaches the license handler as storageFile.
		AbstractHandler handler = (AbstractHandler) AbstractHandler.instantiate(settings.getProperty(key, null));
		if (!handler.process(this, settings.getGroup(key + "."))) {
			throw new IllegalStateException("The handler " + key + " did not start");
		}
		return handler;
	}

	/**
	 * Stops the server's services and saves its modified storages.
	 */
	public synchronized void stop() {
		// The flags go down first, so sessions and the bundled server stop before the JMX
		// endpoints close.
		running = false;
		sessionManager.setRunning(false);
		bundledServer.setRunning(false);
		try {
			// A failure skips the remaining steps of this block and is only logged; the references
			// below are cleared regardless.
			if (connector != null) connector.stop();
			// Force-unexporting closes the registry even while calls are in progress.
			if (registry != null) UnicastRemoteObject.unexportObject(registry, true);
			for (Iterator it = mbeanNames.iterator(); it.hasNext();) {
				ManagementFactory.getPlatformMBeanServer().unregisterMBean((ObjectName) it.next());
			}
		}
		catch (Exception e) {
			getLogger().error(e);
		}
		connector = null;
		registry = null;
		mbeanNames.clear();
		// The handlers are reset but kept; the null checks let stop run before start, or after a
		// start that failed early.
		if (licenseHandler != null) licenseHandler.reset();
		if (launcherConfigHandler != null) launcherConfigHandler.reset();
	}
}
