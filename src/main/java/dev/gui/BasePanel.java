package dev.gui;

import javax.swing.JPanel;

/**
 * Base of the toolkit's panels.
 */
public class BasePanel extends JPanel {
}
