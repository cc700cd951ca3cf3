/*
 * Tests the country combo box's main method with a dialog answered from another thread, and checks
 * which selections the state combo box accepts.
 */
package dev.gui.combo;

import static org.junit.Assert.*;

import dev.gui.DialogAnswer;

import java.awt.Component;

import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class CountryComboboxTest {

    @Rule
    public Timeout timeout = Timeout.seconds(30);

    @Test
    public void mainOpensTheBox() {
        // A one-element array, so the lambda that runs on the event thread can hand the component
        // back to the test.
        final Component[] shown = new Component[1];
        // Hiding the dialog ends its modal show, so main returns and the test can continue.
        DialogAnswer.answer(d -> {
            shown[0] = d.getContentPane().getComponent(0);
            d.setVisible(false);
        });
        CountryCombobox.main(new String[0]);
        assertTrue(shown[0] instanceof CountryCombobox);
        assertTrue(((JComboBox) shown[0]).getItemCount() > 200);
    }

    @Test
    public void stateBoxHoldsTheStateCodes() {
        StateCombobox box = new StateCombobox();
        assertNull(box.getSelectedItem());
        box.setSelectedItem("TX");
        assertEquals("TX", box.getSelectedItem());
        box.setSelectedItem("QC");
        assertEquals("QC", box.getSelectedItem());
        // "Texas" is not a state code, so it is ignored and "QC" stays selected.
        box.setSelectedItem("Texas");
        assertEquals("QC", box.getSelectedItem());
    }
}
