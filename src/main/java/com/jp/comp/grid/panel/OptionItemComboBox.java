/*
 * A combo box of OptionItem values headed by one placeholder string entry that stands for "no
 * option". setItems builds the model with the placeholder first. getSelectedOptionItem turns the
 * placeholder back into null. An OptionItemRenderer tied to the panel context draws each entry.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.OptionItem;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class OptionItemComboBox extends JComboBox {
  private final PanelContext panelContext;
  /**
   * The placeholder entry, set once in the static block below. setItems and getSelectedOptionItem
   * both compare against this same interned instance.
   */
  private static final String emptyItem;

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
              key = 28;
              break;
            case 1:
              key = 76;
              break;
            case 2:
              key = 49;
              break;
            case 3:
              key = 84;
              break;
            default:
              key = 38;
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
        emptyItem = decoded;
        break;
      }
      state = 0;
    }
  }

  public OptionItemComboBox(PanelContext context) {
    panelContext = context;
    setRenderer(new OptionItemRenderer(this, context));
  }

  /**
   * The placeholder always sits at index 0, followed by the caller's items in their given order.
   */
  public void setItems(List items) {
    Vector model = new Vector();
    model.add(emptyItem);
    model.addAll(items);

    setModel(new DefaultComboBoxModel(model));
  }

  /**
   * equals is called on the placeholder, not on the selection, so a null selection reaches the
   * cast and returns null. Any other selected object must be an OptionItem.
   */
  public OptionItem getSelectedOptionItem() {
    if (emptyItem.equals(getSelectedItem()))
      return null;
    else
      return (OptionItem) getSelectedItem();
  }

  /**
   * Matches the item by equality against the model entries. Passing null clears the selection; it
   * does not select the placeholder.
   */
  public void setSelectedOptionItem(OptionItem item) {
    setSelectedItem(item);
  }

}
