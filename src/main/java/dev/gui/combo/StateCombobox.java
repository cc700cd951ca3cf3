package dev.gui.combo;

import dev.gui.JComboBoxEx;

/**
 * The state codes an address takes: the states of the USA and the provinces and territories of Canada.
 */
public class StateCombobox extends JComboBoxEx
{
    /**
     * US codes, DC included, come first, then Canadian ones; this is the order shown.
     */
    protected static final String[] stateCodes = {
        "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA",
        "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM",
        "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA",
        "WV", "WI", "WY",
        "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT"
    };

    public StateCombobox()
    {
        super(stateCodes);
        setEditable(false);
        // Starts with nothing selected rather than the first code.
        setSelectedItem(null);
    }
}
