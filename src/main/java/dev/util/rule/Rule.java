package dev.util.rule;

/**
 * A rule answers a result for a context; it may carry a condition.
 */
public interface Rule {

	/**
	 * The result can only be one of the three RuleResult constants.
	 */
	RuleResult evaluate(RuleContext context);

	Condition getCondition();

	void setCondition(Condition condition);
}
