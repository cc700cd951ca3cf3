/*
 * Receives app shell events for a management console frame, keeping the frame it was given, and
 * does nothing when a screen is activated.
 */
package com.jp.app.protection.mconsole;

class ConsoleFrameListener extends dev.kit.appshell.AppShellAdapter {
	private final ManagementConsoleFrame frame;

	ConsoleFrameListener(ManagementConsoleFrame _frame) {
		frame = _frame;
	}

	@Override
	public void screenActivated(dev.kit.appshell.AppShell shell, dev.kit.appshell.AppScreen screen) {
	}

}
