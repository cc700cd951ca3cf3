package com.jp.protection.priv.pro.lserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractHandler implements LicenseHandler2
{
    protected LicenseManager launcher;
    protected List replacers = new ArrayList();

    public static LicenseHandler2 instantiate(String className) throws Exception
    {
        Class clazz = Class.forName(className);
        return (LicenseHandler2) clazz.newInstance();
    }

    public boolean process(LicenseManager launcher, Map map)
    {
        boolean shortCircuit = LicenseManager.shortCircuit;
        setLauncher(launcher);
        registerKeys();

        // inject parameters
        dev.PropertyAccessor binder = dev.PropertyAccessorFactory.getInstance().getAccessor(this.getClass(), (Object) null);
        for (Iterator iter = map.keySet().iterator(); iter.hasNext(); )
        {
            String pKey = (String) iter.next();
            binder.setProperty(this, pKey, replaceIn(map.get(pKey)));
            if (shortCircuit)
            {
                break;
            }
        }

        return true;
    }

    public void reset()
    {
        setLauncher(null);
    }

    public LicenseManager getLauncher()
    {
        return launcher;
    }

    public void setLauncher(LicenseManager launcher)
    {
        this.launcher = launcher;
    }

    protected void registerKeys()
    {
        boolean shortCircuit = LicenseManager.shortCircuit;
        for (Iterator iter = launcher.getSettings().getVariables().keySet().iterator(); iter.hasNext(); )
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

                str = str.replaceAll(replacer.getPattern(), replacer.getReplacement(launcher));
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
