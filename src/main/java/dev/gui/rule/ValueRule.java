package dev.gui.rule;

/**
 * Shows a label in place of a value equal to its own.
 */
public class ValueRule {

    protected Object value;

    protected String label;

    public ValueRule(Object value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * A null rule value matches only null; otherwise equality follows the rule value's equals.
     */
    public boolean matches(Object value) {
        return this.value == null ? value == null : this.value.equals(value);
    }

    public String getLabel() {
        return label;
    }
}
