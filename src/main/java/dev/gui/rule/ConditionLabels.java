package dev.gui.rule;

/**
 * Label of a column and the labels of its values.
 */
public class ConditionLabels {

    protected String label;

    protected ValueRule[] valueRules;

    public ConditionLabels(String label, ValueRule[] valueRules) {
        this.label = label;
        this.valueRules = valueRules;
    }

    public String getLabel() {
        return label;
    }

    public ValueRule[] getValueRules() {
        return valueRules;
    }
}
