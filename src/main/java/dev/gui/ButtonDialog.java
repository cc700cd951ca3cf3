/*
 * Extends BaseDialog with public OK, Cancel and Help buttons in a right-aligned row along the
 * south edge of the content pane. OK is the root pane's default button, so Enter presses it. The
 * buttons get no text or listeners here.
 */
package dev.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialog with a row of OK, Cancel and Help buttons below its content.
 */
public class ButtonDialog extends BaseDialog {

    public JButton btnOK = new JButton();

    public JButton btnCancel = new JButton();

    public JButton btnHelp = new JButton();

    protected JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public ButtonDialog() {
        initButtons();
    }

    public ButtonDialog(Frame owner) {
        super(owner);
        initButtons();
    }

    private void initButtons() {
        buttonPanel.add(btnOK);
        buttonPanel.add(btnCancel);
        buttonPanel.add(btnHelp);
        // The SOUTH position of the content pane is taken by this row, so content added later
        // belongs elsewhere.
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOK);
    }
}
