/*
 * Passes every action event it hears, unchanged, to btnCancel_actionPerformed of the LicenseDialog
 * it was built with.
 */
package com.dalrania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseCancelListener implements ActionListener {

    private LicenseDialog dialog;

    LicenseCancelListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.btnCancel_actionPerformed(e);
    }
}
