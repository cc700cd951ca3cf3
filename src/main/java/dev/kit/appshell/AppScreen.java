package dev.kit.appshell;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * One screen of an application shell: a titled panel; its content goes in the center.
 */
public class AppScreen extends JPanel {
	protected String fTitle;

	public AppScreen(String title) {
		super(new BorderLayout());
		// The title is fixed at creation; AppShell uses it as the tab text.
		fTitle = title;
	}

	public String getTitle() {
		return fTitle;
	}

	static final long serialVersionUID = 1L;
}
