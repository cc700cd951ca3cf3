package dev.util.rule;

/**
 * Conditions joined by AND or OR (placeholder: the toolkit's version replaces it).
 */
public class ComplexCondition implements Condition {

	static final long serialVersionUID = 1L;

	protected boolean and;

	/**
	 * @param and true to join the conditions by AND, false by OR
	 */
	public ComplexCondition(boolean and) {
		this.and = and;
	}
}
