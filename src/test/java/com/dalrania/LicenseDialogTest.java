/*
 * Drives the licence dialog through a scripted answer. DialogAnswer.answer registers a callback
 * that receives the dialog once it is shown, and it is registered before the static call that
 * shows the dialog. The callback clicks buttons and records their state, and the asserts run after
 * the static call returns.
 */
package com.dalrania;

import static org.junit.Assert.*;

import dev.gui.DialogAnswer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class LicenseDialogTest {

    @Rule
    public Timeout timeout = Timeout.seconds(30);

    @Test
    public void confirmLicenseAnswersTrueForOkAfterAccept() {
        // The first click of accept enables OK and the second disables it again, so accept works
        // as a toggle. The third click turns it back on before OK is pressed.
        final boolean[] okEnabled = new boolean[2];
        DialogAnswer.answer(d -> {
            LicenseDialog ld = (LicenseDialog) d;
            ld.acceptButton.doClick();
            okEnabled[0] = ld.btnOK.isEnabled();
            ld.acceptButton.doClick();
            okEnabled[1] = ld.btnOK.isEnabled();
            ld.acceptButton.doClick();
            ld.btnOK.doClick();
        });
        assertTrue(LicenseDialog.confirmLicense(null, "Terms", "The license text"));
        assertTrue(okEnabled[0]);
        assertFalse(okEnabled[1]);
    }

    @Test
    public void confirmLicenseAnswersFalseForCancel() {
        // Accepting and then cancelling must still answer false, and a null title is accepted.
        DialogAnswer.answer(d -> {
            LicenseDialog ld = (LicenseDialog) d;
            ld.acceptButton.doClick();
            ld.btnCancel.doClick();
        });
        assertFalse(LicenseDialog.confirmLicense(null, null, "The license text"));
    }

    @Test
    public void showLicenseHidesTheChoice() {
        // In the read-only view the accept, reject and OK buttons are hidden, and only Cancel
        // stays to close it.
        final boolean[] shown = new boolean[4];
        DialogAnswer.answer(d -> {
            LicenseDialog ld = (LicenseDialog) d;
            shown[0] = ld.isReadOnly();
            shown[1] = ld.acceptButton.isVisible() || ld.rejectButton.isVisible() || ld.btnOK.isVisible();
            shown[2] = ld.btnCancel.isVisible();
            ld.btnCancel.doClick();
        });
        LicenseDialog.showLicense(null, "Terms", "The license text");
        assertTrue(shown[0]);
        assertFalse(shown[1]);
        assertTrue(shown[2]);
    }
}
