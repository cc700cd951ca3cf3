package dev.util.rule;

/**
 * A rule of one condition, kept for the console to edit; the server
 * evaluates no condition terms, so it matches only when it has no condition.
 */
public class SimpleRule extends AbstractRule {

	static final long serialVersionUID = 1L;

	/**
	 * Any condition at all, even an empty complex one, makes this rule not match.
	 */
	public RuleResult evaluate(RuleContext context) {
		return condition == null ? RuleResult.MATCHED : RuleResult.NOT_MATCHED;
	}
}
