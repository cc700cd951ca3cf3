/*
 * Maps condition column names to their ConditionLabels in insertion order, with one shared default
 * instance. getNames returns the map's live key set, listed in first-set order.
 */
package dev.gui.rule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The columns a condition can name, with their labels.
 */
public class ConditionContext {

    private static final ConditionContext defaultContext = new ConditionContext();

    protected Map labels = new LinkedHashMap();

    public static ConditionContext getDefault() {
        return defaultContext;
    }

    public ConditionLabels getLabels(String name) {
        return (ConditionLabels) labels.get(name);
    }

    public void setLabels(String name, ConditionLabels conditionLabels) {
        // Setting a name again replaces its labels but keeps its place in the order.
        labels.put(name, conditionLabels);
    }

    public Set getNames() {
        return labels.keySet();
    }
}
