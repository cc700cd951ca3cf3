package dev.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The changes to a set of entities, applied together.
 */
public class EntityTransaction implements Serializable {
	protected List fAdded = new ArrayList();

	public void add(Entity e) {
		fAdded.add(e);
	}

	/**
	 * Applies the changes to a list of entities.
	 */
	public void apply(List entities) {
		// Adds in the order given; the list is kept, so applying twice adds everything twice.
		entities.addAll(fAdded);
	}

	public static final long serialVersionUID = 1L;
}
