package dev.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The changes to a set of entities, the ones added, updated and removed,
 * applied together and matched by their identities.
 */
public class EntityTransaction implements Serializable {
	protected List fAdded = new ArrayList();
	protected List fUpdated = new ArrayList();
	protected List fRemoved = new ArrayList();

	public void add(Entity e) {
		fAdded.add(e);
	}

	public void update(Entity e) {
		fUpdated.add(e);
	}

	public void remove(Entity e) {
		fRemoved.add(e);
	}

	/**
	 * Applies the changes to a list of entities.
	 */
	public void apply(List entities) {
		for (int i = 0; i < fRemoved.size(); i++) {
			int index = indexOf(entities, ((Entity)fRemoved.get(i)).getIdentity());
			if (index != -1) {
				entities.remove(index);
			}
		}
		for (int i = 0; i < fUpdated.size(); i++) {
			Entity e = (Entity)fUpdated.get(i);
			int index = indexOf(entities, e.getIdentity());
			if (index != -1) {
				entities.set(index, e);
			}
		}
		entities.addAll(fAdded);
	}

	protected static int indexOf(List entities, Object identity) {
		for (int i = 0; i < entities.size(); i++) {
			if (((Entity)entities.get(i)).getIdentity().equals(identity)) {
				return i;
			}
		}
		return -1;
	}

	public static final long serialVersionUID = 1L;
}
