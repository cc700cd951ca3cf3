package dev.util.rule;

/**
 * The values a rule is evaluated against.
 */
public interface RuleContext {

	/** Returns the value of the key, or the default when it has none. */
	Object get(String key, Object defaultValue);
}
