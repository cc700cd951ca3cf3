/*
 * Passes every action event it hears, unchanged, to rbtnReject_actionPerformed of the
 * LicenseDialog it was built with.
 */
package com.dalrania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseRejectListener implements ActionListener {

    private LicenseDialog dialog;

    LicenseRejectListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.rbtnReject_actionPerformed(e);
    }
}
