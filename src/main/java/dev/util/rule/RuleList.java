/*
 * Holds rules in an ArrayList that getRules hands out directly, for callers to change in place.
 */
package dev.util.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of rules.
 */
public class RuleList implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	protected List rules = new ArrayList();

	public List getRules() {
		return rules;
	}
}
