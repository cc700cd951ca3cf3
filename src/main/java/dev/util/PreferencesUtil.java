package dev.util;

import java.util.Iterator;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Some utils on Prefs.
 */
public class PreferencesUtil
{
	
	private static final String separator = decode("");
	
	/**
	 * Strings are stored XOR-masked; this restores them.
	 * @param aText Masked text
	 * @return Plain text
	 */
	private static String decode(String aText)
	{
		char[] chars = aText.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int mask;
			switch(i % 5)
			{
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 84;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 83;
					break;
				default:
					mask = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Get or build a child node.
	 * @param prefs Prefs root
	 * @param path Node path
	 * @return Node new or old.
	 */
	public static Preferences nodeAt(Preferences prefs, String path)
	{
		return nodeAtSplit(prefs, path, separator);
	}
	
	/**
	 * Get or build a child node.
	 * @param prefs Prefs root
	 * @param path Node path
	 * @param aSplitToken Context separation token in path
	 * @return Node new or old.
	 */
	public static Preferences nodeAtSplit(
		Preferences prefs, 
		String path, 
		String aSplitToken)
	{
		Preferences result = prefs;
		if(path != null)
		{
			if(aSplitToken != null)
			{
				String[] subpath = path.split(aSplitToken);
				if(subpath.length != 0)
				{
					for(int i = 0; i < subpath.length; i++)
					{
						if(!"".equals(subpath[i]))
						{
							result = result.node(subpath[i]);
						}
					}
				}
				else
				{
					result = prefs.node(path);
				}
			}
			else
			{
				result = prefs.node(path);
			}
		}
		return result;
	}
	
	/**
	 * Copy the content of a tree to another. 
	 * @param input Source tree
	 * @param output Destination tree
	 * @param recurse Copy subnodes?
	 * @throws BackingStoreException
	 */
	public static void copyTree(Preferences input, Preferences output, boolean recurse) throws BackingStoreException
	{
		String[] keys = input.keys();
		for(int i = 0; i < keys.length; i++)
		{
			String k = keys[i];
			String v = input.get(k, null);
			output.put(k, v);
		}
		if(recurse)
		{
			String[] children = input.childrenNames();
			for(int i = 0; i < children.length; i++)
			{
				String name = children[i];
				Preferences child = input.node(name);
				Preferences clone = output.node(name);
				copyTree(child, clone, true);
			}
		}
	}
	
	/**
	 * Put a key or remove. That is if value exists, store it. else remove entry.
	 * @param aPrefs Preferences set
	 * @param aKey Key 
	 * @param aValue Value
	 */
	public static void putOrRemove(Preferences aPrefs, String aKey, String aValue)
	{
		if(aValue != null)
		{
			aPrefs.put(aKey, aValue);
		}
		else
		{
			aPrefs.remove(aKey);
		}
	}

	/**
	 * Dump a Preferences set as properties into a properties set.
	 * @param theInput Preferences to dump
	 * @param theOutput Prop. to fill in
	 * @throws BackingStoreException
	 */
	public static void toProperties(Preferences theInput, Properties theOutput) throws BackingStoreException
	{
		String[] keys = theInput.keys();
		for(int i = 0, count = keys.length; i < count; i++)
		{
			String key = keys[i];
			String value = theInput.get(key, null);
			theOutput.put(key, value);
		}
	}

	/**
	 * Dump a set of properties into the prefs.
	 * @param theInput Source properties
	 * @param theOutput Prefs
	 * @throws BackingStoreException
	 */
	public static void fromProperties(Properties theInput, Preferences theOutput) throws BackingStoreException
	{
		for(Iterator<Object> i = theInput.keySet().iterator(); i.hasNext(); )
		{
			Object o = i.next();
			String key = o.toString();
			String value = theInput.get(o).toString();
			theOutput.put(key, value);
		}
	}
	
	public static boolean enabled = false;
}
