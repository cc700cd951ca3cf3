package dev.kit.appshell.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered group of actions, nested groups and separators; a popup group shows as a submenu.
 */
public class ActionGroup {

    protected String text;

    /**
     * Zero, the default, means the group has no mnemonic.
     */
    protected int mnemonic;

    /**
     * A popup group becomes a submenu; otherwise its items are inlined after a separator.
     */
    protected boolean popup;

    protected List items = new ArrayList();

    public ActionGroup() {
    }

    public ActionGroup(String text) {
        this.text = text;
    }

    public ActionGroup(String text, int mnemonic) {
        this.text = text;
        this.mnemonic = mnemonic;
    }

    /**
     * Adds an action, a group or <code>BasicAction.SEPARATOR</code>.
     */
    public void add(Object item) {
        items.add(item);
    }

    /**
     * The live list is returned, so changes to it change the group.
     */
    public List getItems() {
        return items;
    }

    public String getText() {
        return text;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }
}
