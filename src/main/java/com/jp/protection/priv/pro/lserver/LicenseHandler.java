/*
 * Base for handlers that keep license storage entries and choose the entry that serves a client
 * request. findEntry gets the grants of the client's user and host from the manager's grant
 * registry. findEntryForGrants loads the storage entries for the requested product and major
 * version, and matchEntry pairs grants with entries under stricter or looser criteria. readLicense
 * decodes an entry's license bytes with the launcher config that the manager's launcher config
 * handler finds for it, and createResponse turns the entry into a response. process loads the
 * storage after parameter injection, and reset saves it when modified before dropping the manager.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.lserver.mx.LicenseGrant;
import com.jp.protection.priv.pro.lserver.mx.LicenseUser;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.utils.ProtectionLogger;

import dev.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class LicenseHandler extends AbstractHandler
{
    public static final String storageKey = xor("");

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
            // Load failures are logged and reported as false; the injected parameters and the
            // manager stay set.
            result = false;
        }

        return result;
    }

    public abstract LicenseStorage getStorage();

    public abstract void loadStorage() throws IOException;

    public abstract void saveStorage() throws IOException;

    public abstract void setStorageBytes(byte[] storageBytes) throws IOException;

    public abstract byte[] getStorageBytes();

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

        // super.reset clears the manager, so it must run after the save, whose errors are logged
        // through that manager.
        super.reset();
    }

    private static final String loggerName = xor("");

    public ProtectionLogger getLogger()
    {
        return manager.getLogger(loggerName);
    }

    /**
     * Finds the first storage entry granted by one of the grants and matching
     * the optional minor version, edition and license type criteria.
     */
    protected LicenseEntry matchEntry(Collection grants, Collection entries, int minorVersion, String edition, int licenseType)
    {
        boolean shortCircuit = LicenseManager.shortCircuit;
        LicenseEntry found = null;
        // Grants form the outer loop, so grant order beats entry order. With grants [5, 9] and
        // entries with IDs 9 then 5, the entry with ID 5 is returned if it meets the criteria.
        // Both loops stop as soon as found is set.
        for (Iterator iter = grants.iterator(); (found == null) && iter.hasNext(); )
        {
            LicenseGrant grant = (LicenseGrant) iter.next();
            for (Iterator iter2 = entries.iterator(); (found == null) && iter2.hasNext(); )
            {
                LicenseEntry entry = (LicenseEntry) iter2.next();

                // match license id and other things in storage
                if ((entry.getID() == ((Integer) grant.getIdentity()).intValue()) || shortCircuit)
                {
                    boolean matches = true;
                    // minor version is explicitely matched
                    if (minorVersion != -1)
                    {
                        // A value of -1 for minor version or license type turns that check off.
                        // For example, minorVersion 2 rejects an entry whose minor version is 3.
                        matches = (entry.getMinorVersion() == minorVersion);
                    }

                    // product edition is matched unless any edition is accepted
                    if (edition != LicenseStorage.ANY_PRODUCT_EDITION)
                    {
                        matches &= StringUtils.equals(entry.getProductEdition(), edition);
                    }

                    // check for specific license type
                    if (licenseType != -1)
                    {
                        matches &= (entry.getLicenseType() == licenseType);
                    }

                    if (matches)
                    {
                        // first entry satisfying the criteria
                        found = entry;
                    }

                    if (shortCircuit)
                    {
                        break;
                    }
                }
            }

            if (shortCircuit)
            {
                return found;
            }
        }

        return found;
    }

    /**
     * Looks up the storage entries of the requested product and major version
     * and matches them against the grants, either strictly or with fallbacks
     * to any edition and any minor version.
     */
    public LicenseEntry findEntryForGrants(LicenseData.Request request, List grants, boolean exact)
    {
        // Every search is limited to entries of the requested product and major version; the other
        // criteria are applied afterwards by matchEntry.
        Collection licenseEntries = getStorage()
                .findLicenseEntries(request.getProduct(), LicenseStorage.ANY_PRODUCT_EDITION,
                request.getProductMajorVersion(), -1, -1);
        LicenseEntry entry;
        // Take a request for minor version 3, edition "Pro" and type 1. Exact mode needs all three
        // to match. Loose mode first tries minor 3 with "Pro" and any type, then minor 3 with any
        // edition, then any minor version and any edition, and stops at the first hit.
        if (exact)
        {
            entry = matchEntry(grants, licenseEntries, request.getProductMinorVersion(), request.getProductEdition(),
                    request.getLicenseType());
        }
        else
        {
            entry = matchEntry(grants, licenseEntries, request.getProductMinorVersion(), request.getProductEdition(), -1);
            if (entry == null)
            {
                entry = matchEntry(grants, licenseEntries, request.getProductMinorVersion(),
                        LicenseStorage.ANY_PRODUCT_EDITION, -1);
            }
            if (entry == null)
            {
                entry = matchEntry(grants, licenseEntries, -1, LicenseStorage.ANY_PRODUCT_EDITION, -1);
            }
        }
        return entry;
    }

    /**
     * Finds a storage entry for the request, trying the grants of the client's
     * user first and then the grants of the client's host.
     */
    public LicenseEntry findEntry(LicenseData.Request request, Map clientProperties)
    {
        LicenseEntry entry = null;
        GrantRegistry registry = manager.getGrantRegistry();
        LicenseUser user = registry.findUser(clientProperties);
        // Both user grant lists are tried exactly before either is tried loosely. So an exact
        // match in the getUserGrants(user, true) list beats a loose match in the
        // getUserGrants(user, false) list.
        if (user != null)
        {
            entry = findEntryForGrants(request, registry.getUserGrants(user, false), true);
            if (entry == null)
            {
                entry = findEntryForGrants(request, registry.getUserGrants(user, true), true);
            }
            if (entry == null)
            {
                entry = findEntryForGrants(request, registry.getUserGrants(user, false), false);
            }
            if (entry == null)
            {
                entry = findEntryForGrants(request, registry.getUserGrants(user, true), false);
            }
        }
        // Host grants are used whenever the user search finds no entry, including when no user is
        // found, again exact first and then loose.
        if (entry == null)
        {
            List grants = registry.getHostGrants(registry.findHost(clientProperties));
            entry = findEntryForGrants(request, grants, true);
            if (entry == null)
            {
                entry = findEntryForGrants(request, grants, false);
            }
        }
        return entry;
    }

    /**
     * Reads the license stored in the entry using its launcher config,
     * or returns null if it can't be read.
     */
    public License readLicense(LicenseEntry entry)
    {
        License license = null;
        // The result is null when the entry has no license bytes, when no launcher config is
        // found, or when reading throws, in which case the error is logged.
        if (entry.getLicenseBytes() != null)
        {
            ProtectionLauncherConfig config = manager.getLauncherConfigHandler().findLauncherConfig(entry, false);
            if (config != null)
            {
                try
                {
                    LicenseReader reader = new LicenseReader();
                    // The decrypt settings come from the launcher config found for this entry, not
                    // from the entry itself.
                    reader.setSecurityAlgorithm(config.getSecurityAlgorithm());
                    reader.setDecryptKeyBytes(config.getDecryptKeyBytes());
                    reader.readLicense(new ByteArrayInputStream(entry.getLicenseBytes()), "");
                    license = reader.getLicense(false);
                }
                catch (Exception ex)
                {
                    getLogger().error(ex);
                }
            }
        }
        return license;
    }

    /**
     * Builds a response from the entry, preferring the values of the
     * readable license over those of the entry.
     */
    public LicenseData.Response createResponse(LicenseEntry entry)
    {
        LicenseDataImpl.ResponceImpl impl = null;
        // An entry without license bytes gives a null response.
        if (entry.getLicenseBytes() != null)
        {
            License license = readLicense(entry);
            impl = new LicenseDataImpl.ResponceImpl(entry.getLicenseBytes());
            // Each field falls back to the entry's own value when the license can't be read.
            // Number of copies and issue date have no fallback and stay unset in that case.
            impl.setLicenseType(license != null ? license.getLicenseType() : entry.getLicenseType());
            impl.setLicenseNumber(license != null ? license.getLicenseNumber() : entry.getLicenseNumber());
            if (license != null)
            {
                impl.setNumberCopies(license.getNumberCopies());
            }
            impl.setProduct(license != null ? license.getProduct() : entry.getProduct());
            impl.setProductEdition(license != null ? license.getProductEdition() : entry.getProductEdition());
            impl.setProductMajorVersion(license != null ? license.getProductMajorVersion() : entry.getMajorVersion());
            impl.setProductMinorVersion(license != null ? license.getProductMinorVersion() : entry.getMinorVersion());
            impl.setUserLicensingModel(license != null ? license.getUserLicensingModel() : entry.getUserLicensingModel());
            if (license != null)
            {
                impl.setLicenseIssueDate(license.getLicenseIssueDate());
            }
        }
        return impl;
    }

    // decodes an obfuscated string constant with a cyclic five-key xor
    static private String xor(String string)
    {
        char[] c = string.toCharArray();
        for (int index = 0; index < c.length; index++)
        {
            switch (index % 5)
            {
                // The key depends on position: index 8 gives 8 % 5 = 3, so the character is xored
                // with 86.
                case 0: c[index] ^= 72; break;
                case 1: c[index] ^= 43; break;
                case 2: c[index] ^= 93; break;
                case 3: c[index] ^= 86; break;
                default: c[index] ^= 107; break;
            }
        }
        return new String(c).intern();
    }
}
