/*
 * Passes every action event it hears, unchanged, to btnOK_actionPerformed of the LicenseDialog it
 * was built with.
 */
package com.dalrania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseOkListener implements ActionListener {

    private LicenseDialog dialog;

    LicenseOkListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.btnOK_actionPerformed(e);
    }
}
