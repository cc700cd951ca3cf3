/*
 * A toolbar combo box action that lists grid views and switches the grid view pane to whichever
 * one is selected. actionPerformed passes the selection to selectGridView unless fFreezeListener
 * is set. addGrid and removeGrid set that flag around their model changes, so events fired while
 * items are added or removed do not switch the pane. Their finally blocks clear the flag even if
 * the change throws.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;

import dev.kit.appshell.actions.ToolbarSelectorAction;

import java.awt.event.ActionEvent;

public class GridViewToolbarSelectorAction extends ToolbarSelectorAction {
  protected GridViewPane fGridViewPane;
  /**
   * True only while addGrid or removeGrid is changing the combo box model; actionPerformed checks
   * it to skip forwarding.
   */
  protected boolean fFreezeListener;
  /**
   * The label caption, set once at class load and applied in the constructor.
   */
  private static final String LABEL_TEXT;

  // decoded once when the class loads
  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] buffer = chars;
    int state;
    if (length == 1) {
      state = 0;
    } else {
      state = 1;
    }
    while (true) {
      if (state == 0) {
        char[] target = buffer;
        int position = index;
        while (true) {
          char c = target[position];
          int key;
          switch (index % 5) {
            case 0:
              key = 34;
              break;
            case 1:
              key = 102;
              break;
            case 2:
              key = 79;
              break;
            case 3:
              key = 77;
              break;
            default:
              key = 2;
              break;
          }
          target[position] = (char) (c ^ key);
          index++;
          if ((limit = limit) != 0) {
            break;
          }
          target = buffer;
          position = limit;
        }
        state = 1;
        continue;
      }
      if ((limit = limit) <= index) {
        String decoded = new String(buffer).intern();
        int last = limit;
        LABEL_TEXT = decoded;
        break;
      }
      state = 0;
    }
  }

  public GridViewToolbarSelectorAction(GridViewPane aGridViewPane) {
    fGridViewPane = aGridViewPane;
    getLabel().setText(LABEL_TEXT);
  }

  /**
   * The cast means the combo box must hold only GridView items, as addGrid adds them. With no
   * selection this returns null.
   */
  public GridView getSelectedGrid() {
    return (GridView) getComboBox().getSelectedItem();
  }

  public void setSelectedGrid(GridView aGrid) {
    getComboBox().setSelectedItem(aGrid);
  }

  public void actionPerformed(ActionEvent aEvent) {
    if (!fFreezeListener) {
      // Gets null when nothing is selected.
      fGridViewPane.selectGridView(getSelectedGrid());
    }
  }

  public void addGrid(GridView aGrid) {
    fFreezeListener = true;
    try {
      // Adding the first item to an empty combo box selects it, and the combo box fires an action
      // event; the flag keeps that event from reaching the pane.
      getComboBox().addItem(aGrid);
    } finally {
      fFreezeListener = false;
    }
  }

  public void removeGrid(GridView aGrid) {
    fFreezeListener = true;
    try {
      // Removing the selected item moves the selection to a neighbouring entry, which also fires
      // an event that is not forwarded.
      getComboBox().removeItem(aGrid);
    } finally {
      fFreezeListener = false;
    }
  }

  /**
   * Fixes the version identifier used for the serialized form of this class.
   */
  static final long serialVersionUID = 5897842574907264036L;

}
