package dev.kit.appshell.actions;

/**
 * Registers a license; carried out by the provider's action for it.
 */
public class RegisterAction extends DelegateAction {
	/**
	 * No text or key is set here.
	 */
	static final long serialVersionUID = 1L;
}
