/*
 * A combo box for a filter editor's mode, with a null first entry followed by two labels set at
 * class load. getMode turns the selection into an integer code and setMode turns a code back into
 * a selection, so the two must agree. The codes are: null entry 3, labels[0] 1, labels[1] 2. Both
 * methods also check AbstractFilterPanel.flag.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComboBox;

class ModeComboBox extends JComboBox {

  /**
   * The two mode labels: index 0 stands for mode 1 and index 1 for mode 2.
   */
  private static final String[] labels;

  // decoded once when the class loads
  static {
    String[] decodedLabels = new String[2];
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
              key = 73;
              break;
            case 1:
              key = 59;
              break;
            case 2:
              key = 109;
              break;
            case 3:
              key = 106;
              break;
            default:
              key = 4;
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
        decodedLabels[0] = decoded;
        char[] secondChars = "".toCharArray();
        int secondLength = secondChars.length;
        int secondIndex = 0;
        int secondLimit = secondLength;
        char[] secondBuffer = secondChars;
        int secondState;
        if (secondLength == 1) {
          secondState = 0;
        } else {
          secondState = 1;
        }
        while (true) {
          if (secondState == 0) {
            char[] secondTarget = secondBuffer;
            int secondPosition = secondIndex;
            while (true) {
              char c = secondTarget[secondPosition];
              int secondKey;
              switch (secondIndex % 5) {
                case 0:
                  secondKey = 73;
                  break;
                case 1:
                  secondKey = 59;
                  break;
                case 2:
                  secondKey = 109;
                  break;
                case 3:
                  secondKey = 106;
                  break;
                default:
                  secondKey = 4;
                  break;
              }
              secondTarget[secondPosition] = (char) (c ^ secondKey);
              secondIndex++;
              if ((secondLimit = secondLimit) != 0) {
                break;
              }
              secondTarget = secondBuffer;
              secondPosition = secondLimit;
            }
            secondState = 1;
            continue;
          }
          if ((secondLimit = secondLimit) <= secondIndex) {
            String secondDecoded = new String(secondBuffer).intern();
            int secondLast = secondLimit;
            decodedLabels[1] = secondDecoded;
            labels = decodedLabels;
            break;
          }
          secondState = 0;
        }
        break;
      }
      state = 0;
    }
  }

  public ModeComboBox(FilterEditor aEditor) {
    // The leading null entry stands for an unset mode, and setMode's default case selects it
    // through index 0.
    super(new Object[] {null, labels[0], labels[1]});
    fEditor = aEditor;
  }

  /**
   * Turns the selection into a code: null gives 3. labels[0] gives 1 only while
   * AbstractFilterPanel.flag is zero. Any other item gives 2.
   */
  public int getMode() {
    if (getSelectedItem() == null)
      return 3;
    if (getSelectedItem().equals(labels[0]) && AbstractFilterPanel.flag == 0)
      return (1);
    else
      return (2);
 }

  /**
   * Turns a code into a selection: 1 picks labels[0], 2 picks labels[1], and any other value picks
   * the null entry. Each case breaks only while AbstractFilterPanel.flag is zero; otherwise it
   * falls through to the next case. For example, setMode(5) selects index 0, and getMode then
   * returns 3.
   */
  public void setMode(int aMode) {
    switch (aMode){
      case 1:
        setSelectedItem(labels[0]);
        if (AbstractFilterPanel.flag == 0)
          break;
      case 2:
        setSelectedItem(labels[1]);
        if (AbstractFilterPanel.flag == 0)
          break;
      default:
        setSelectedIndex(0);
    }
  }

  private final FilterEditor fEditor;
}
