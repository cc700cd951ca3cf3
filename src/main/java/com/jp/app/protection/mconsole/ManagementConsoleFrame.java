package com.jp.app.protection.mconsole;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.AppShell;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.util.EventBus;
import dev.util.EventBusOwner;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * The management console's main window: screens for the license sessions and the license
 * storage of a server, which find the server connection on the window's event bus.
 */
public class ManagementConsoleFrame extends AppFrame implements EventBusOwner {
	protected EventBus fBus = EventBus.create();
	protected AppShell fShell = new AppShell();
	protected LicenseStorageScreen fStorageScreen;

	public ManagementConsoleFrame() {
		setTitle(new VersionInfo().toString());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fShell.addAppShellListener(new ConsoleFrameListener(this));

		AppScreen sessionsScreen = new AppScreen("License Sessions");
		sessionsScreen.add(new LicenseSessionViewPane());
		fShell.addScreen(sessionsScreen);
		fStorageScreen = new LicenseStorageScreen();
		fShell.addScreen(fStorageScreen);

		getContentPane().add(fShell);
		setSize(800, 600);
	}

	public EventBus getBus() {
		return fBus;
	}

	/**
	 * Hands the connection to the screens and connects it.
	 */
	public void connect(ServerConnection connection) throws IOException {
		// Put on the bus before connecting, so the screens can find it when the state changes.
		fBus.add(this, connection);
		// The storage screen listens before connect, so it hears the connected event.
		fStorageScreen.setServerConnection(connection);
		connection.connect();
	}

	/**
	 * Opens the console and connects to the server: arguments host, port, user, password.
	 */
	public static void main(String[] args) {
		// Exactly four arguments are required; otherwise the program exits with status 1.
		if (args.length != 4) {
			System.err.println("Usage: ManagementConsoleFrame host port user password");
			System.exit(1);
		}
		ManagementConsoleFrame frame = new ManagementConsoleFrame();
		frame.setVisible(true);
		try {
			// Connection errors are only printed; the window stays open without a connection.
			frame.connect(new ServerConnection(args[0], Integer.parseInt(args[1]), args[2], args[3]));
		} catch (IOException e) {
			System.err.println("Cannot connect to " + args[0] + ":" + args[1] + ": " + e);
		} catch (SecurityException e) {
			System.err.println("Cannot connect to " + args[0] + ":" + args[1] + ": " + e.getMessage());
		}
	}

	static final long serialVersionUID = 1L;
}
