/*
 * Tests the address form panel: loading an Address fills its fields, and saving writes them back.
 * Validation stops at the first bad field and names it as the field to focus, and edits set the
 * modified flag and fire a property change. Validation errors come up as dialogs, so validate()
 * registers a DialogAnswer callback before validateInput runs. That callback records each dialog's
 * message type and then hides the dialog.
 */
package com.jp.comp;

import static org.junit.Assert.*;

import dev.entities.Address;
import dev.gui.DialogAnswer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class AddressPanelTest {

    @Rule
    public Timeout timeout = Timeout.seconds(30);

    AddressPanel panel = new AddressPanel();

    /**
     * A fully filled address that passes validation; the tests blank single fields of it.
     */
    static Address address() {
        Address a = new Address();
        a.setFirstName("Ann");
        a.setLastName("Lee");
        a.setCompany("Acme");
        a.setCity("Boston");
        a.setStreet("1 Main St");
        a.setEmail("ann@acme.com");
        a.setPhone("555-0100");
        a.setZip("02101");
        a.setLine2("Suite 5");
        a.setState("MA");
        a.setCountry("US");
        return a;
    }

    /** Validates, closing the error shown; answers the field focused, or null when valid. */
    JComponent validate() {
        // Message types of the dialogs the callback closed, in order.
        final List<Object> shown = new ArrayList<Object>();
        DialogAnswer.answer(d -> {
            shown.add(DialogAnswer.pane(d).getMessageType());
            d.setVisible(false);
        });
        boolean valid = panel.validateInput();
        if (valid) {
            // nothing was shown: close the waiting answer with a dialog of its own
            JOptionPane.showMessageDialog(null, "valid");
            return null;
        }
        // Only the first dialog's type is checked, and it must be an error message.
        assertEquals(JOptionPane.ERROR_MESSAGE, shown.get(0));
        // The panel keeps the field it wants focused in focusComponent.
        return panel.focusComponent;
    }

    @Test
    public void loadEntityFillsTheFieldsAndSaveEntityWritesThemBack() {
        panel.loadEntity(address());
        assertEquals("Ann", panel.firstNameField.getText());
        assertEquals("MA", panel.stateCombo.getSelectedItem());
        Address saved = new Address();
        panel.saveEntity(saved);
        Address a = address();
        // Country is left out, so only the ten other fields must round-trip. Joining them into one
        // string checks them all in one assert.
        assertEquals(a.getFirstName() + a.getLastName() + a.getCompany() + a.getCity() + a.getStreet() + a.getEmail()
                     + a.getPhone() + a.getZip() + a.getLine2() + a.getState(),
                     saved.getFirstName() + saved.getLastName() + saved.getCompany() + saved.getCity()
                     + saved.getStreet() + saved.getEmail() + saved.getPhone() + saved.getZip() + saved.getLine2()
                     + saved.getState());
    }

    @Test
    public void validateInputStopsAtTheFirstMissingField() {
        // An empty panel fails first on the first name.
        assertSame(panel.firstNameField, validate());
        panel.loadEntity(address());
        // A value of only a space counts as missing. With city and phone both missing, the city is
        // reported first.
        panel.cityField.setText(" ");
        panel.phoneField.setText("");
        assertSame(panel.cityField, validate());
        panel.cityField.setText("Boston");
        assertSame(panel.phoneField, validate());
        // Any non-empty phone passes here.
        panel.phoneField.setText("555");
        assertNull(validate());
    }

    @Test
    public void validateInputChecksTheEmailAndItsConfirmation() {
        panel.loadEntity(address());
        // Each of these fails: empty, no at sign, two at signs, nothing before the at sign and
        // nothing after it.
        String[] bad = {"", "ann.acme.com", "a@b@c", "@acme.com", "ann@"};
        for (int i = 0; i < bad.length; i++) {
            panel.emailField.setText(bad[i]);
            // The bad value is the assertion message, so a failure names the address that got
            // through.
            assertSame(bad[i], panel.emailField, validate());
        }
        panel.emailField.setText("Ann@Acme.com");
        // Turning on confirmation shows the second field. Left empty it fails, and a different
        // address fails too. The same address in other letter case passes, so the comparison
        // ignores case.
        panel.setConfirmRequired(true);
        assertTrue(panel.confirmEmailField.isVisible());
        assertSame(panel.confirmEmailField, validate());
        panel.confirmEmailField.setText("bob@acme.com");
        assertSame(panel.confirmEmailField, validate());
        panel.confirmEmailField.setText("ann@acme.com");
        assertNull(validate());
    }

    @Test
    public void editsFireTheModifiedProperty() {
        panel.loadEntity(address());
        // Reset so that only the edits below can set the flag again.
        panel.setModified(false);
        final List<Object> fired = new ArrayList<Object>();
        // Records the new value of every property change; only the last one is checked.
        panel.addPropertyChangeListener(e -> fired.add(e.getNewValue()));
        panel.zipField.setText("02102");
        assertTrue(panel.isModified());
        assertEquals(Boolean.TRUE, fired.get(fired.size() - 1));
        panel.setModified(false);
        // Choosing another state in the combo counts as an edit as well.
        panel.stateCombo.setSelectedItem("NY");
        assertTrue(panel.isModified());
    }
}
