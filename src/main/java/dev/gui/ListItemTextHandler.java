/*
 * Key listener that attaches itself to a JList or JComboBox. On each typed character it selects
 * the next item after the current selection whose text starts with that character, ignoring case
 * and wrapping round. Subclasses supply each item's text.
 */
package dev.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Selects the next item of a list or combo box whose text begins with the typed character.
 */
public abstract class ListItemTextHandler extends KeyAdapter {
    /**
     * Must be a JList or a JComboBox; anything else throws ClassCastException in keyTyped.
     */
    protected JComponent fComponent;

    public ListItemTextHandler(JComponent component) {
        fComponent = component;
        component.addKeyListener(this);
    }

    protected abstract String getItemText(ListModel model, int index);

    public void keyTyped(KeyEvent e) {
        char c = Character.toLowerCase(e.getKeyChar());
        JList list = fComponent instanceof JList ? (JList) fComponent : null;
        ListModel model = list != null ? list.getModel() : ((JComboBox) fComponent).getModel();
        // With no selection this is -1, so the search starts at item 0.
        int start = list != null ? list.getSelectedIndex() : ((JComboBox) fComponent).getSelectedIndex();
        // Visits every other item once and the current one last. With 5 items and item 3 selected
        // it checks 4, 0, 1, 2, 3. An empty model does nothing.
        for (int i = 1; i <= model.getSize(); i++) {
            int index = (start + i) % model.getSize();
            String text = getItemText(model, index);
            if (text != null && text.length() > 0 && Character.toLowerCase(text.charAt(0)) == c) {
                if (list != null) {
                    list.setSelectedIndex(index);
                    // Scrolls the list so the new selection is in view.
                    list.ensureIndexIsVisible(index);
                } else {
                    ((JComboBox) fComponent).setSelectedIndex(index);
                }
                return;
            }
        }
    }
}
