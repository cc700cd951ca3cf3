/*
 * Delete action taking its key setup from ActionRegistry.
 */
package dev.kit.appshell.actions;

public class DeleteAction extends DelegateAction {
	public DeleteAction() {
		setText("Delete");
		ActionRegistry.initDeleteAction(this);
	}

	static final long serialVersionUID = 1L;
}
