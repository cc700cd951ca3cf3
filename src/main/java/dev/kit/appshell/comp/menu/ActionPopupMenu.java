/*
 * Builds a popup menu from an action group once, at construction, and before each showing walks
 * the same group to update every BasicAction with the invoker as source. Nested popup groups
 * become submenus with their own mnemonic, other nested groups are flattened into the current
 * menu, and items added to the group later are updated but not shown.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Popup menu built from an action group; its actions are updated each time it is shown.
 */
public class ActionPopupMenu extends JPopupMenu {

    protected ActionGroup group;

    public ActionPopupMenu(ActionGroup group) {
        this.group = group;
        addItems(this, group);
    }

    // nested groups are set apart by separators, popup groups become submenus
    private static void addItems(JPopupMenu menu, ActionGroup group) {
        for (Iterator i = group.getItems().iterator(); i.hasNext(); ) {
            Object item = i.next();
            // The separator marker is matched by identity, not by equals.
            if (item == BasicAction.SEPARATOR) {
                menu.addSeparator();
            } else if (item instanceof ActionGroup && ((ActionGroup) item).isPopup()) {
                ActionGroup sub = (ActionGroup) item;
                JMenu subMenu = new JMenu(sub.getText());
                subMenu.setMnemonic(sub.getMnemonic());
                addItems(subMenu.getPopupMenu(), sub);
                menu.add(subMenu);
            } else if (item instanceof ActionGroup) {
                // A flattened group is set off by a separator only when something precedes it, so
                // a group at the top adds none.
                if (menu.getComponentCount() > 0) {
                    menu.addSeparator();
                }
                addItems(menu, (ActionGroup) item);
            } else {
                // Any other item is taken to be an Action; anything else fails the cast.
                menu.add((Action) item);
            }
        }
    }

    public void show(Component invoker, int x, int y) {
        update(group, invoker);
        super.show(invoker, x, y);
    }

    private static void update(ActionGroup group, Object source) {
        for (Iterator i = group.getItems().iterator(); i.hasNext(); ) {
            Object item = i.next();
            if (item instanceof ActionGroup) {
                update((ActionGroup) item, source);
            } else if (item instanceof BasicAction) {
                ((BasicAction) item).update(source);
            }
        }
    }
}
