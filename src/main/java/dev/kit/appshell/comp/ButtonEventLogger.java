/*
 * Implements the split-pane listener callbacks by printing to standard output a fixed prefix, then
 * the text of the button that fired the callback. The three prefixes are built once when the class
 * loads. Each callback casts the component to JButton, so any other component type raises
 * ClassCastException.
 */
package dev.kit.appshell.comp;

import java.awt.Component;

import javax.swing.JButton;

class ButtonEventLogger implements SplitPaneListener {

    private static final String[] MESSAGES;

    static {
        MESSAGES = new String[3];
        MESSAGES[0] = decode("");
        MESSAGES[1] = decode("");
        MESSAGES[2] = decode("");
    }

    // Decodes a string constant stored in XOR-scrambled form.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key repeats every five characters, so character i is XORed with the key for i %
            // 5; running decode twice on a string gives back the input.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    public void onFirstButton(SmartSplitPane splitPane, Component component) {
        // The slots do not follow callback order: the first button uses slot 1, the second uses
        // slot 2 and the third uses slot 0.
        System.out.println(MESSAGES[1] + ((JButton) component).getText());
    }

    public void onSecondButton(SmartSplitPane splitPane, Component component) {
        System.out.println(MESSAGES[2] + ((JButton) component).getText());
    }

    public void onThirdButton(SmartSplitPane splitPane, Component component) {
        System.out.println(MESSAGES[0] + ((JButton) component).getText());
    }
    
}
