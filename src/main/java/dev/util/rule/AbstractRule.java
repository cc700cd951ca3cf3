package dev.util.rule;

/**
 * Base of rules: keeps the rule's condition.
 */
public abstract class AbstractRule implements Rule, java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * May be null; SimpleRule reads null as having no condition.
	 */
	protected Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}
}
