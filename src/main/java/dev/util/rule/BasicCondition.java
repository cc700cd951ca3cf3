/*
 * Holds one comparison as plain data: a left operand, an operator code and a right operand, each
 * operand kept either as a column name or as a value. No evaluation of the comparison is done
 * here.
 */
package dev.util.rule;

/**
 * Compares a left operand with a right one; each operand is a column name or a value.
 */
public class BasicCondition implements Condition {

    static final long serialVersionUID = 1L;

    public static final int EQUAL = 0;
    public static final int NOT_EQUAL = 1;
    public static final int LESS = 2;
    public static final int LESS_OR_EQUAL = 3;
    public static final int GREATER = 4;
    public static final int GREATER_OR_EQUAL = 5;
    public static final int IS_NULL = 6;
    public static final int IS_NOT_NULL = 7;

    /**
     * Indexed by the operator codes above, so EQUAL (0) gives "=" and IS_NOT_NULL (7) gives "is
     * not null"; the order must match the constants.
     */
    protected static final String[] OPERATOR_TEXTS = {"=", "<>", "<", "<=", ">", ">=", "is null", "is not null"};

    protected String leftColumn;
    protected Object leftValue;
    protected int operator;
    protected String rightColumn;
    protected Object rightValue;

    public static String valueToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public String getOperatorText(int operator) {
        // Any operator outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return OPERATOR_TEXTS[operator];
    }

    public static String[] getOperatorTexts() {
        // Returns the shared array itself, so a change to it alters the texts for every condition.
        return OPERATOR_TEXTS;
    }

    public boolean hasRightOperand(int operator) {
        // Only the two null tests take no right operand; LESS (2), for example, answers true.
        return operator != IS_NULL && operator != IS_NOT_NULL;
    }

    public String getLeftColumn() {
        return leftColumn;
    }

    public void setLeftColumn(String leftColumn) {
        this.leftColumn = leftColumn;
    }

    public Object getLeftValue() {
        return leftValue;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getRightColumn() {
        return rightColumn;
    }

    public Object getRightValue() {
        return rightValue;
    }

    public void setRightValue(Object rightValue) {
        this.rightValue = rightValue;
    }
}
