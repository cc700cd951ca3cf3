package dev.entities;

/**
 * An object known by its identity.
 */
public interface Entity {

	/**
	 * Any object can serve as the key; equality rules are up to the implementer.
	 */
	Object getIdentity();

	void setIdentity(Object identity);
}
