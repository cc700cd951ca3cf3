/*
 * Three shared constants stand for every result, since the constructor is private, so results can
 * be compared with ==. ERROR answers false from isTrue and true from isError.
 */
package dev.util.rule;

/**
 * The answer of a rule: matched, not matched or failed.
 */
public final class RuleResult {

	public static final RuleResult MATCHED = new RuleResult(true, false);
	public static final RuleResult NOT_MATCHED = new RuleResult(false, false);
	public static final RuleResult ERROR = new RuleResult(false, true);

	private final boolean value;
	private final boolean error;

	private RuleResult(boolean value, boolean error) {
		this.value = value;
		this.error = error;
	}

	public boolean isTrue() {
		return value;
	}

	public boolean isError() {
		return error;
	}
}
