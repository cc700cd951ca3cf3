/*
 * Gives the register and get-from-server actions their menu text and a mnemonic key code, stored
 * boxed under Action.MNEMONIC_KEY as Swing expects; each method changes only the action passed in.
 */
package com.jp.protection.gui.app.ls;

import dev.kit.appshell.actions.DelegateAction;
import dev.kit.appshell.actions.RegisterAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Gives the actions of the license storage view their text and mnemonic.
 */
public class LicenseStorageViewActions {
	public static void configureRegisterAction(RegisterAction action) {
		action.setText("Register License...");
		action.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
	}

	public static void configureServerAction(DelegateAction action) {
		action.setText("Get from Server");
		action.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_G));
	}
}
