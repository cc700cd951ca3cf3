package dev.util.rule;

/**
 * Base of rules.
 */
public abstract class AbstractRule implements Rule {
}
