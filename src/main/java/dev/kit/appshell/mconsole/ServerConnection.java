/*
 * Holds the host, port and credentials of one server and opens a JMX connection over RMI to it
 * with connect, which must succeed before getMBean or the notification methods can use the
 * connection. Each state change is pushed to the registered state listeners, and every bean
 * listener that is added is wrapped in an adapter kept by listener, so that removal can find the
 * same object.
 */
package dev.kit.appshell.mconsole;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * A JMX connection to the management beans of a server, with its connection state.
 */
public class ServerConnection {
	public static final int CONNECTION_STATE_CONNECTING = 1;
	public static final int CONNECTION_STATE_CONNECTED = 2;
	public static final int CONNECTION_STATE_DISCONNECTED = 3;

	protected String fHost;
	protected int fPort;
	protected String fUser;
	protected String fPassword;
	protected JMXConnector fConnector;
	protected MBeanServerConnection fConnection;
	protected int fConnectionState = CONNECTION_STATE_DISCONNECTED;
	protected List fStateListeners = new ArrayList();
	protected Map fNotificationAdapters = new HashMap();

	public ServerConnection(String host, int port, String user, String password) {
		fHost = host;
		fPort = port;
		fUser = user;
		fPassword = password;
	}

	/**
	 * Connects to the server's JMX connector, giving the user and password as credentials.
	 */
	public void connect() throws IOException {
		// Listeners see CONNECTING before the attempt and CONNECTED once it succeeds.
		setConnectionState(CONNECTION_STATE_CONNECTING);
		try {
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + fHost + ":" + fPort + "/jmxrmi");
			Map env = new HashMap();
			// Credentials go as the two-element user and password array that the standard JMX
			// connector expects.
			env.put(JMXConnector.CREDENTIALS, new String[] {fUser, fPassword});
			fConnector = JMXConnectorFactory.connect(url, env);
			fConnection = fConnector.getMBeanServerConnection();
		} catch (IOException e) {
			// An I/O or security failure resets the state to DISCONNECTED before rethrowing, so
			// listeners are not left at CONNECTING.
			setConnectionState(CONNECTION_STATE_DISCONNECTED);
			throw e;
		} catch (SecurityException e) {
			setConnectionState(CONNECTION_STATE_DISCONNECTED);
			throw e;
		}
		setConnectionState(CONNECTION_STATE_CONNECTED);
	}

	public int getConnectionState() {
		return fConnectionState;
	}

	protected void setConnectionState(int state) {
		fConnectionState = state;
		// Listeners are copied to an array first, so one of them may add or remove listeners while
		// being notified.
		Object[] listeners = fStateListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((ConnectionStateListener)listeners[i]).connectionStateChanged(this, state, state);
		}
	}

	/**
	 * Returns a proxy of the named management bean for the given interface.
	 */
	public Object getMBean(String name, Class mbeanInterface, boolean notificationBroadcaster) throws MalformedObjectNameException {
		// The connection is null until connect succeeds; with notificationBroadcaster true the
		// proxy also implements NotificationEmitter.
		return MBeanServerInvocationHandler.newProxyInstance(fConnection, new ObjectName(name), mbeanInterface, notificationBroadcaster);
	}

	public void addNotificationListener(String name, ServerNotificationListener l) throws Exception {
		NotificationAdapter adapter = new NotificationAdapter(l);
		fConnection.addNotificationListener(new ObjectName(name), adapter, null, null);
		// Keyed by listener, so adding the same listener twice keeps only the last adapter for
		// removal.
		fNotificationAdapters.put(l, adapter);
	}

	public void removeNotificationListener(String name, ServerNotificationListener l) {
		NotificationAdapter adapter = (NotificationAdapter)fNotificationAdapters.remove(l);
		// A listener that was never added, or a missing connection, makes removal do nothing;
		// removal errors are printed, not thrown.
		if ((adapter != null) && (fConnection != null)) {
			try {
				fConnection.removeNotificationListener(new ObjectName(name), adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addConnectionStateListener(ConnectionStateListener l) {
		fStateListeners.add(l);
	}

	public void removeConnectionStateListener(ConnectionStateListener l) {
		fStateListeners.remove(l);
	}

	/**
	 * Hands the notifications of a bean to a server notification listener.
	 */
	protected class NotificationAdapter implements NotificationListener {
		protected ServerNotificationListener fListener;

		NotificationAdapter(ServerNotificationListener l) {
			fListener = l;
		}

		public void handleNotification(Notification notification, Object handback) {
			// The handback is ignored; the listener gets this connection and the notification.
			fListener.notificationReceived(ServerConnection.this, notification);
		}
	}
}
