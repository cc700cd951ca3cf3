/*
 * Listener told when a server connection changes its connection state.
 */
package dev.kit.appshell.mconsole;

import java.util.EventListener;

public interface ConnectionStateListener extends EventListener {
	public void connectionStateChanged(ServerConnection connection, int connectionEvent, int connectionState);
}
