package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Shows a popup menu over a tree, optionally selecting the row under the mouse first.
 */
public class TreePopupHandler extends MouseAdapter {

    protected JTree tree;

    protected JPopupMenu popup;

    protected JPopupMenu emptyPopup;

    protected boolean selectOnPopup;

    /**
     * @param emptyPopup menu for a click beside the rows; null to show the row menu there too
     */
    public TreePopupHandler(JTree tree, JPopupMenu popup, JPopupMenu emptyPopup, boolean selectOnPopup) {
        this.tree = tree;
        this.popup = popup;
        this.emptyPopup = emptyPopup;
        this.selectOnPopup = selectOnPopup;
        tree.addMouseListener(this);
    }

    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    protected void maybeShowPopup(MouseEvent e) {
        // Called on both press and release, as the trigger differs by platform.
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // A row already selected is left alone, so a multiple selection survives the click.
        if (selectOnPopup && path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        // A click beside the rows uses emptyPopup when one is given.
        JPopupMenu menu = path == null && emptyPopup != null ? emptyPopup : popup;
        menu.show(tree, e.getX(), e.getY());
    }
}
