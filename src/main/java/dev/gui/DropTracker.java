/*
 * Drop-target listener that passes each drag position over a JComponent to dropPointChanged and
 * repaints it. When the drag leaves or is dropped it calls dropFinished. Every drop is rejected.
 */
package dev.gui;

import java.awt.Point;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JComponent;

/**
 * Follows the point of a drag over a component's drop target until the drop ends.
 */
public abstract class DropTracker extends DropTargetAdapter {
	protected abstract void dropPointChanged(JComponent comp, Point p);

	/**
	 * Called on exit and on drop; the default only repaints the component.
	 */
	protected void dropFinished(JComponent comp) {
		comp.repaint();
	}

	public void dragEnter(DropTargetDragEvent e) {
		// Entry counts as the first move, so the point is reported at once.
		dragOver(e);
	}

	public void dragOver(DropTargetDragEvent e) {
		// The cast expects the drop target's component to be a JComponent; any other component
		// throws ClassCastException.
		JComponent comp = (JComponent)e.getDropTargetContext().getComponent();
		dropPointChanged(comp, e.getLocation());
		comp.repaint();
	}

	public void dragExit(DropTargetEvent e) {
		dropFinished((JComponent)e.getDropTargetContext().getComponent());
	}

	public void drop(DropTargetDropEvent e) {
		e.rejectDrop();
		dropFinished((JComponent)e.getDropTargetContext().getComponent());
	}
}
