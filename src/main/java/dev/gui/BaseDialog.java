package dev.gui;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog that keeps the result it was closed with.
 */
public class BaseDialog extends JDialog {

    /**
     * 0 until setResult is called.
     */
    protected int result;

    public BaseDialog() {
    }

    public BaseDialog(Frame owner) {
        super(owner);
    }

    public BaseDialog(Dialog owner) {
        super(owner);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Places the dialog over its owner.
     */
    public void prepareToShow() {
        // Centers over the owner, or on the screen when there is none; call before the dialog is
        // made visible.
        setLocationRelativeTo(getOwner());
    }
}
