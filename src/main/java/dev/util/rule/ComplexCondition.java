package dev.util.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND or OR.
 */
public class ComplexCondition implements Condition {

    static final long serialVersionUID = 1L;

    protected boolean and;

    /**
     * Returned live by getConditions, so callers add to it directly.
     */
    protected List conditions = new ArrayList();

    /**
     * The default join is AND.
     */
    public ComplexCondition() {
        this(true);
    }

    /**
     * @param and true to join the conditions by AND, false by OR
     */
    public ComplexCondition(boolean and) {
        this.and = and;
    }

    public boolean isAnd() {
        return and;
    }

    public void setAnd(boolean and) {
        this.and = and;
    }

    public String getLogicText() {
        return and ? "AND" : "OR";
    }

    public List getConditions() {
        return conditions;
    }
}
