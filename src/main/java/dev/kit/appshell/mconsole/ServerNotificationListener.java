/*
 * Listener handed the notifications a server connection receives.
 */
package dev.kit.appshell.mconsole;

import java.util.EventListener;

public interface ServerNotificationListener extends EventListener {
	public void notificationReceived(ServerConnection connection, Object notification);
}
