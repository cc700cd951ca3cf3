package dev.util.rule;

import java.io.Serializable;

/**
 * A condition of a rule (placeholder: the toolkit's version replaces it).
 */
public interface Condition extends Serializable {
}
