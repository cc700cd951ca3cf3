package com.dalrania;

/**
 * The item an info panel shows: its values, status and license, and the acceptance of that license.
 */
public interface ResultCallback {

    public boolean isAvailable();

    public String getInputValue();

    public String getPrimaryValue();

    public String getSecondaryValue();

    public boolean isValid();

    /**
     * Whether the license given by getLicenseText has been accepted for this item.
     */
    public boolean isAccepted();

    public String getStatusText();

    public String getStatusSuffix();

    public String getLicenseText();

    public String getExpiry();

    public void accept();
}
