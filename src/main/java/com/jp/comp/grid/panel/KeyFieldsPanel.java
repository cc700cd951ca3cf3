/*
 * Panel exposing one package-visible text field, which stays null until other code assigns it.
 */
package com.jp.comp.grid.panel;

import javax.swing.JPanel;
import javax.swing.JTextField;

class KeyFieldsPanel extends JPanel {
  JTextField keyField;
}
