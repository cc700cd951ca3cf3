package dev.kit.appshell;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One screen of an application shell: a titled panel around its content.
 */
public class AppScreen extends JPanel {
	protected String fTitle;

	public AppScreen(String title, JComponent content) {
		super(new BorderLayout());
		fTitle = title;
		add(content, BorderLayout.CENTER);
	}

	public String getTitle() {
		return fTitle;
	}

	static final long serialVersionUID = 1L;
}
