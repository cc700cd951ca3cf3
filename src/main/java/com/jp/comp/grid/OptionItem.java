package com.jp.comp.grid;

/**
 * An option a filter option box offers, shown by its name.
 */
public class OptionItem {
    protected String fName;

    public OptionItem(String name) {
        fName = name;
    }

    /**
     * Combo boxes show an item by its toString, so this name is what the user sees.
     */
    public String toString() {
        return fName;
    }
}
