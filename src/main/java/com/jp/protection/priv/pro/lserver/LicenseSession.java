package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.util.StringUtils;

import java.util.Map;

/**
 * Checkout list entry, storing all vital for one client tracking
 * info, such as integer reference count and license data.
 */
public class LicenseSession extends SessionEntry
{
    protected boolean active = false;
    protected LicenseData licenseData;
    private static final String mapKey = xor("");
    protected boolean checked = false;
    protected String token;
    protected int usageCount = 0;

    public LicenseSession(SessionManager server, String name, Map properties)
    {
        super(server, name, properties);
    }

    public int getUsageCount()
    {
        return usageCount;
    }

    /**
     * Decrement the number of times this license was "checked out",
     * and return the number of outstanding checkouts.
     */
    public synchronized int decrementCount()
    {
        usageCount = usageCount - 1;
        return usageCount;
    }

    /**
     * Increment the number of times this license was "checked out",
     * and return the number of outstanding checkouts.
     */
    public synchronized int incrementCount()
    {
        usageCount = usageCount + 1;
        return usageCount;
    }

    /**
     * Returns active state
     *
     * @return true if this session is currently acivated (running session)
     */
    public boolean isActive()
    {
        return active;
    }

    /*
    * Sets active state
    *
    * @param true to activate session
    */
    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * Retrieves attached license data.
     *
     * @return the license data attached to this session
     */
    public LicenseData getLicenseData()
    {
        return licenseData;
    }

    /**
     * Assigns license data to this session.
     *
     * @param licenseData the license data to attach
     */
    public void setLicenseData(LicenseData licenseData)
    {
        this.licenseData = licenseData;
    }

    /**
     * Perform license original matching, checking both product ID
     * and license number embedded into license entry.
     *
     * @param data      license data to compare
     * @param clientProperties client properties, or null to skip the client check
     * @return true license matches original session cretiria
     */
    public boolean matches(LicenseData data, Map clientProperties)
    {
        boolean result = licenseData.getProduct().equals(data.getProduct()) &&
                licenseData.getLicenseNumber().equals(data.getLicenseNumber());

        if (clientProperties != null)
            result = result && StringUtils.equals((String) properties.get(mapKey),
                    (String) clientProperties.get(mapKey));

        return result;
    }

    /**
     * Tells whether this session is marked as checked
     */
    public boolean isChecked()
    {
        return checked;
    }

    /**
     * Sets checked flag.
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    /**
     * Returns the session token
     *
     * @return the token string or null
     */
    public String getToken()
    {
        return token;
    }

    /*
    * Sets the session token.
    *
    * @param token the session token
    */
    public void setToken(String token)
    {
        this.token = token;
    }

    // decodes an obfuscated string constant with a cyclic five-key xor
    static private String xor(String string)
    {
        char[] c = string.toCharArray();
        for (int index = 0; index < c.length; index++)
        {
            switch (index % 5)
            {
                case 0: c[index] ^= 10; break;
                case 1: c[index] ^= 53; break;
                case 2: c[index] ^= 97; break;
                case 3: c[index] ^= 95; break;
                default: c[index] ^= 104; break;
            }
        }
        return new String(c).intern();
    }
}
