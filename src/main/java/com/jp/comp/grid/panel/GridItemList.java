/*
 * A list of ColumnEntry grids for the panel controller that allows multiple interval selection.
 * The constructor wires up selection handling, the cell renderer, double click and the Enter key.
 * setGrids rebuilds the model and keeps one selected row. getGrids and getSelectedGrids copy the
 * model entries and the selected values into ColumnEntry arrays. Each copy loop runs past its
 * first pass only while AbstractFilterPanel.flag is zero.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnEntry;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

class GridItemList extends JList {
    private final PanelController controller;
    /**
     * The action map key that links the Enter keystroke in the input map to EnterAction in the
     * action map. Both maps must use this same string, or Enter will not reach the action.
     */
    private static final String enterKey;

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
              key = 25;
              break;
            case 1:
              key = 54;
              break;
            case 2:
              key = 52;
              break;
            case 3:
              key = 51;
              break;
            default:
              key = 111;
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
        enterKey = decoded;
        break;
      }
      state = 0;
    }
  }


  public GridItemList(PanelController controller) {
    this.controller = controller;
    getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    getSelectionModel().addListSelectionListener(new GridSelectionListener(this));
    setCellRenderer(new GridCellRenderer(this, controller));
    addMouseListener(new ListDoubleClickAdapter(this, controller));
    // This input map condition fires Enter while the list itself or any component inside it has
    // focus.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(
        KeyEvent.VK_ENTER, 0), enterKey);
    getActionMap().put(enterKey, new EnterAction(this));
    new GridItemListCellRenderer(this, this, controller);
  }

  /**
   * ListDoubleClickAdapter calls this on a double click. It does nothing here, so a double click
   * only has an effect when a subclass overrides it.
   */
  protected void activate() {
  }


  public void setGrids(List grids) {
      int index = 0;
    // The old selection is read before setModel, because replacing the model clears the selection.
    int[] selectedIndices = getSelectedIndices();
    DefaultListModel model = new DefaultListModel();
    // Copies the grids in order. The do-while runs again only while AbstractFilterPanel.flag is
    // zero; otherwise it stops after at most one element.
    do {
      if (index >= grids.size())
        break;
      model.addElement(grids.get(index));
      ++index;
    }while (AbstractFilterPanel.flag == 0);
    setModel(model);
    // With an empty input list the new model is empty and nothing gets selected.
    if (grids.size() > 0) {
      // If nothing was selected before, row 0 is selected; when flag is zero the method returns
      // here.
      if (selectedIndices.length == 0) {
        setSelectedIndex(0);
        if (AbstractFilterPanel.flag == 0) {
          return;
        }
      }
      // Only the first old selected index is kept, clamped to the last row. For example, an old
      // selection of {4, 6} with 3 new grids selects index 2.
      int first = selectedIndices[0];
      if (first >= model.getSize()) {
        first = model.getSize() - 1;
      }
      setSelectedIndex(first);
    }
  }

  /**
   * Each model entry is cast to ColumnEntry, so the model must hold only ColumnEntry objects, as
   * setGrids places them.
   */
  public ColumnEntry[] getGrids() {
    int index = 0;
    ColumnEntry[] result = new ColumnEntry[((DefaultListModel) getModel()).size()];
    do {
      if (index >= result.length)
        break;
      result[index] = (ColumnEntry) ((DefaultListModel) getModel()).get(index);
        ++index;
    } while (AbstractFilterPanel.flag == 0);
    return result;
  }

  /**
   * getSelectedValues returns entries in ascending index order, so the result keeps list order
   * rather than click order.
   */
  public ColumnEntry[] getSelectedGrids() {
      int index = 0;
    ColumnEntry[] result = new ColumnEntry[getSelectedValues().length];
    do {
        if (index >= result.length)
            break;
        result[index] = (ColumnEntry) getSelectedValues()[index];
        ++index;
    } while (AbstractFilterPanel.flag == 0);
    return result;
  }

  /**
   * A static accessor that GridItemListCellRenderer uses to reach the controller's columns.
   */
  static PanelController getOwner(GridItemList aList) {
    return aList.controller;
  }

}
