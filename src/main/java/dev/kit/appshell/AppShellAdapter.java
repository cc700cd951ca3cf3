package dev.kit.appshell;

/**
 * Receives the events of an application shell; override the ones needed.
 */
public class AppShellAdapter {
	/**
	 * Does nothing by default; called on every change of the selected tab.
	 */
	public void screenActivated(AppShell shell, AppScreen screen) {
	}
}
