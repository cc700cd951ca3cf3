package dev.util.rule;

/**
 * A grant's access: the rules that allow it and those that deny it.
 */
public class AccessGrant implements java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * Both lists start empty, and the getters return the live lists, not copies.
	 */
	protected RuleList allowRules = new RuleList();
	protected RuleList denyRules = new RuleList();

	public RuleList getAllowRules() {
		return allowRules;
	}

	public RuleList getDenyRules() {
		return denyRules;
	}
}
