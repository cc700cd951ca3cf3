/*
 * Base for handlers that keep a storage of launcher configs, with the storage and its load and
 * save supplied by subclasses. process injects parameters through AbstractHandler and then loads
 * the storage. reset writes the storage back if it was modified, then drops the manager. Configs
 * are found by product ID, edition, major version and minor version. saveLauncherConfig replaces
 * any stored config with the same four values and writes the storage at once.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.ls.ModifiableLauncherConfigStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.utils.ProtectionLogger;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public abstract class LauncherConfigHandler extends AbstractHandler
{
    public static final String configKey = xor("");

    public boolean process(LicenseManager manager, Map map)
    {
        boolean result = super.process(manager, map);

        try
        {
            loadStorage();
        }
        catch (Exception ex)
        {
            getLogger().error(ex);
            // A failed load is logged and reported as false, but the injected parameters stay set.
            result = false;
        }

        return result;
    }

    public void reset()
    {
        try
        {
            // save modified storage
            if (getStorage().isModified())
            {
                saveStorage();
            }
        }
        catch (Exception ex)
        {
            getLogger().error(ex);
        }

        // Must run after the save, because getLogger reads the manager that super.reset clears.
        super.reset();
    }

    public abstract ModifiableLauncherConfigStorage getStorage();

    public abstract void loadStorage() throws IOException;

    public abstract void saveStorage() throws IOException;

    public void saveLauncherConfig(ProtectionLauncherConfig launcherConfig) throws IOException
    {
        ProductInfo productInfo = launcherConfig.getProductInfo();
        ProtectionLauncherConfig existingLC = getStorage().
                getLauncherConfig(productInfo.getID(), productInfo.getEdition(), productInfo.getMajorVersion(), productInfo.getMinorVersion());

        if (existingLC != null)
        {
            // Removing the old config first means the new one takes its place instead of sitting
            // beside it.
            getStorage().removeLauncherConfig(existingLC);
        }

        getStorage().addLauncherConfig(launcherConfig);
        saveStorage();
    }

    public ProtectionLauncherConfig findLauncherConfig(LicenseEntry licEntry, boolean tryXML)
    {
        return getStorage().getLauncherConfig(licEntry, tryXML);
    }

    public Collection getLauncherConfigs()
    {
        return getStorage().getLauncherConfigs();
    }

    private static final String loggerName = xor("");

    public ProtectionLogger getLogger()
    {
        return manager.getLogger(loggerName);
    }

    // decodes an obfuscated string constant with a cyclic five-key xor
    static private String xor(String string)
    {
        char[] c = string.toCharArray();
        // The key depends on position: index 6 gives 6 % 5 = 1, so the character is xored with
        // 109.
        for (int index = 0; index < c.length; index++)
        {
            switch (index % 5)
            {
                case 0: c[index] ^= 78; break;
                case 1: c[index] ^= 109; break;
                case 2: c[index] ^= 52; break;
                case 3: c[index] ^= 69; break;
                default: c[index] ^= 52; break;
            }
        }
        return new String(c).intern();
    }
}
