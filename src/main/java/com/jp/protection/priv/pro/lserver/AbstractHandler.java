/*
 * Base for handlers that a LicenseManager configures from a key/value map. process stores the
 * manager, registers one KeyReplacer per settings variable name, then writes each map value into
 * the same-named property of the handler, after passing string values through every registered
 * replacer. The manager must be set before registerKeys and replaceIn run, since both read it.
 * reset clears only the manager, so replacers added by earlier process calls stay in the list.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractHandler implements Handler
{
    protected LicenseManager manager;
    protected List replacers = new ArrayList();

    /**
     * Loads the class by name and builds it through its no-argument constructor; a class that is
     * not a Handler fails with ClassCastException.
     */
    public static Handler instantiate(String className) throws Exception
    {
        Class clazz = Class.forName(className);
        return (Handler) clazz.newInstance();
    }

    public boolean process(LicenseManager manager, Map map)
    {
        // When LicenseManager.shortCircuit is set, only the first map key is injected.
        boolean shortCircuit = LicenseManager.shortCircuit;
        setManager(manager);
        registerKeys();

        // inject parameters
        dev.PropertyAccessor accessor = dev.PropertyAccessorFactory.getInstance().getAccessor(this.getClass(), null);
        for (Iterator iter = map.keySet().iterator(); iter.hasNext(); )
        {
            String pKey = (String) iter.next();
            // replaceIn rewrites String values only; any other type reaches the accessor
            // unchanged.
            accessor.setProperty(this, pKey, replaceIn(map.get(pKey)));
            if (shortCircuit)
            {
                break;
            }
        }

        return true;
    }

    public void reset()
    {
        setManager(null);
    }

    public LicenseManager getManager()
    {
        return manager;
    }

    public void setManager(LicenseManager manager)
    {
        this.manager = manager;
    }

    protected void registerKeys()
    {
        boolean shortCircuit = LicenseManager.shortCircuit;
        for (Iterator iter = manager.getSettings().getVariables().keySet().iterator(); iter.hasNext(); )
        {
            String nameKey = (String) iter.next();
            addReplacer(new KeyReplacer(nameKey));
            if (shortCircuit)
            {
                break;
            }
        }
    }

    public void addReplacer(Replacer replacer)
    {
        replacers.add(replacer);
    }

    public Object replaceIn(Object value)
    {
        boolean shortCircuit = LicenseManager.shortCircuit;
        if (value instanceof String)
        {
            String str = (String) value;

            for (Iterator iter = replacers.iterator(); iter.hasNext(); )
            {
                Replacer replacer = (Replacer) iter.next();

                // Each replacer works on the output of the previous one. replaceAll reads the
                // pattern as a regular expression and gives '$' and '\' special meaning in the
                // replacement text.
                str = str.replaceAll(replacer.getPattern(), replacer.getReplacement(manager));
                if (shortCircuit)
                {
                    break;
                }
            }

            return str;
        }

        return value;
    }
}
