package dev.util.rule;

/**
 * A rule answers a result for a context.
 */
public interface Rule {

	RuleResult evaluate(RuleContext context);
}
