/*
 * Passes every action event it hears, unchanged, to rbtnAccept_actionPerformed of the
 * LicenseDialog it was built with.
 */
package com.dalrania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseAcceptListener implements ActionListener {

    private LicenseDialog dialog;

    LicenseAcceptListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.rbtnAccept_actionPerformed(e);
    }
}
