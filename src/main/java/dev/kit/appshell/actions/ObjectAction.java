/*
 * Routes an action to two public methods of its owner, found by reflection on each call: name plus
 * _actionPerformed when performed and name plus _actionUpdate when updated. With the name "save",
 * performing calls save_actionPerformed(source, command).
 */
package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Action handled by its owner's methods <code>name_actionPerformed(Object source, String command)</code>
 * and <code>name_actionUpdate(Object source, BasicAction action)</code>.
 */
public class ObjectAction extends BasicAction {

    protected Object owner;

    protected String name;

    public ObjectAction(Object owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public void actionPerformed(ActionEvent e) {
        invoke("_actionPerformed", new Class[] {Object.class, String.class},
               new Object[] {e.getSource(), e.getActionCommand()});
    }

    public void update(Object source) {
        invoke("_actionUpdate", new Class[] {Object.class, BasicAction.class}, new Object[] {source, this});
    }

    protected void invoke(String suffix, Class[] types, Object[] args) {
        try {
            // getMethod finds only public methods, inherited ones included; a missing handler
            // makes the call fail with a RuntimeException.
            Method m = owner.getClass().getMethod(name + suffix, types);
            m.invoke(owner, args);
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getTargetException();
            // A runtime exception thrown by the handler passes through as is; a checked one is
            // wrapped.
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
