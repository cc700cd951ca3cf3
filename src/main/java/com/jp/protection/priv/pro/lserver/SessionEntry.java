package com.jp.protection.priv.pro.lserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The list entry representing a single session. As a default implementation,
 * it stores client name and a copy of any custom properties.
 */
public class SessionEntry
{
    protected SessionManager server;
    protected Map properties;
    protected String name;
    protected long timestamp = System.currentTimeMillis();
    protected boolean enabled = true;

    public SessionEntry(SessionManager server, String name, Map properties)
    {
        this.server = server;
        this.name = name;
        this.properties = (properties != null) ? new HashMap(properties) : Collections.EMPTY_MAP;
    }

    public SessionManager getServer()
    {
        return server;
    }

    /**
     * Returns the session id.
     *
     * @return the session id
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns auxiliary properties associated with the session.
     *
     * @return a map containing user properties related to the session
     */
    public Map getProperties()
    {
        return properties;
    }

    /**
     * Returns this session enabled state
     *
     * @return true if this session is enabled for check-in.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /*
    * Enable or disable session.
    *
    * @param enabled if true, re-enables session
    */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;

        // reset timeout
        if (this.enabled)
        {
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Checks if this session is still valid.
     *
     * @return true if this session is enabled and was checked-in
     * within the server timeout.
     */
    public boolean isValid()
    {
        return isEnabled() && ((System.currentTimeMillis() - timestamp) < server.getTimeout());
    }

    /**
     * Implementers can override this method to add on-release actions.
     */
    public void onRelease()
    {
    }
}
