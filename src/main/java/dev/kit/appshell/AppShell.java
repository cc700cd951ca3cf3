package dev.kit.appshell;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the screens of an application, one tab each, and tells its listeners
 * which screen becomes active.
 */
public class AppShell extends JTabbedPane implements ChangeListener {
	protected List fListeners = new ArrayList();

	public AppShell() {
		// The shell listens to its own selection changes to tell its listeners.
		addChangeListener(this);
	}

	public void addScreen(AppScreen screen) {
		addTab(screen.getTitle(), screen);
	}

	public void addAppShellListener(AppShellAdapter l) {
		fListeners.add(l);
	}

	public void stateChanged(ChangeEvent e) {
		// Every tab must be an AppScreen or this cast fails; with no tab selected the screen is
		// null.
		AppScreen screen = (AppScreen)getSelectedComponent();
		for (int i = 0; i < fListeners.size(); i++) {
			((AppShellAdapter)fListeners.get(i)).screenActivated(this, screen);
		}
	}

	static final long serialVersionUID = 1L;
}
