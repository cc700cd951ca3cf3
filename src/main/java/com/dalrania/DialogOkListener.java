/*
 * Passes every action event it hears, unchanged, to btnOk_actionPerformed of the MessageDialog it
 * was given.
 */
package com.dalrania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {

    private MessageDialog dialog;

    DialogOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.btnOk_actionPerformed(e);
    }
}
