package dev.util.rule;

import java.io.Serializable;

/**
 * A condition of a rule: a basic comparison or a complex condition joining others.
 */
public interface Condition extends Serializable {
}
