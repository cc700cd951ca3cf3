package dev.gui;

/**
 * A component that shows a marker while its value is to be entered; a null marker shows none.
 */
public interface EditableComponent {

    /**
     * Implementations repaint at once, as JTextFieldEx does.
     */
    public void setEditMarker(String marker);
}
