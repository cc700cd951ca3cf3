package com.jp.comp.grid;

/**
 * An item a filter choice box offers, shown by its name.
 */
public class ChoiceItem {
    protected String fName;

    public ChoiceItem(String name) {
        fName = name;
    }

    /**
     * Combo boxes show an item by its toString, so this name is what the user sees.
     */
    public String toString() {
        return fName;
    }
}
