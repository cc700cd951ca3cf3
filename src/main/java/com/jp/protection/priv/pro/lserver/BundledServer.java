/*
 * Session manager that builds DefaultSession entries and reports session removal to the host's
 * notifier. removeSession fires the pre listeners before removing the session, the post listeners
 * after it, and the error listeners if it throws. At class load, static fields read four strings
 * from a resource bundle. Both the bundle name and the keys pass through two xor steps, toXorChars
 * and then decodeXor.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.Map;
import java.util.ResourceBundle;

public class BundledServer extends SessionManager
{
    protected SessionEntry newSession(Map map)
    {
        return new DefaultSession(this, nextId(), map);
    }

    protected void logFailure(int index, String message, Throwable ex)
    {
        getHost().getNotifier().getErrorListeners(index).fire(new LogEvent(getHost(), message, ex));
    }

    protected void logTrace(int index, String message, boolean release)
    {
        getHost().getNotifier().getPostListeners(index).fire(new LogEvent(getHost(), message, release));
    }

    protected void logInfo(int index, String message, boolean release)
    {
        getHost().getNotifier().getPreListeners(index).fire(new LogEvent(getHost(), message, release));
    }

    // overridden: fire notifications
    public synchronized void removeSession(String id)
    {
        SessionEntry entry = getSession(id);
        // The entry is looked up before removal because it may be gone afterwards; a missing or
        // disabled entry counts as released.
        boolean toRelease = (entry != null) ? !entry.isEnabled() : true;

        try
        {
            logInfo(1, id, toRelease);
            super.removeSession(id);
        }
        catch (Throwable ex)
        {
            logFailure(1, id, ex);
            // The rethrown exception keeps only the message, and post listeners are not fired for
            // a failed removal.
            throw new RuntimeException(ex.getMessage());
        }

        logTrace(1, id, toRelease);
    }

    /**
     * Static initializers run in source order, so the bundle loads before the four keys are read;
     * a missing bundle or key makes class initialization fail.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeXor(toXorChars("")));

    public static final String bundleKeyA = bundle.getString(decodeXor(toXorChars("")));

    public static final String bundleKeyB = bundle.getString(decodeXor(toXorChars("")));

    public static final String bundleKeyC = bundle.getString(decodeXor(toXorChars("")));

    public static final String bundleKeyD = bundle.getString(decodeXor(toXorChars("")));

    public BundledServer(LicenseManager host)
    {
        super(host);
    }

    // first decoding step: single-character strings get an extra mask
    static private char[] toXorChars(String string)
    {
        char[] c = string.toCharArray();
        if (c.length == 1)
        {
            c[0] ^= ':';
        }
        return c;
    }

    // second decoding step: cyclic five-key xor over all characters
    static private String decodeXor(char[] c)
    {
        for (int xor = 0; xor < c.length; xor++) {
            char chr = c[xor];

            // The key depends on position. For index 7, 7 % 5 = 2, so the character is xored with
            // 17; indices 4, 9 and 14 use ':'.
            switch (xor % 5) {
                case 0:    chr ^= ('['); break;
                case 1:    chr ^= ('|'); break;
                case 2:    chr ^= (17); break;
                case 3:    chr ^= ('x'); break;
                default:    chr ^= (':'); break;
            }

            c[xor] = chr;
        }

        return new String(c).intern();
    }
}
