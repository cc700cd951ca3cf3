package dev.kit.appshell.comp;

import java.awt.Component;

/**
 * Told which mouse button was pressed on a component of a split pane.
 */
public interface SplitPaneListener {

    /**
     * Called for each press of button 1 on a child of the pane.
     */
    public void onFirstButton(SmartSplitPane splitPane, Component component);

    public void onSecondButton(SmartSplitPane splitPane, Component component);

    public void onThirdButton(SmartSplitPane splitPane, Component component);
}
