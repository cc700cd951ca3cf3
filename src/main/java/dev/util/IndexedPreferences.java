package dev.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Prefs abstraction to facilitate storing several collections of prefs
 * under an indexed alias name. 
 */
public class IndexedPreferences implements Cloneable
{
	private static final String[] strings = { decode(""), decode("") };
	
	protected Preferences prefs;
	protected String name;
	protected String key;
	protected int index;
	protected int revision = 0;
	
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
					mask = 5;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 59;
					break;
				default:
					mask = 107;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public int loadIndex()
	{
		String str = prefs.get(key, strings[0]);
		return Integer.parseInt(str);
	}
	
	public void saveIndex(int aIndex)
	{
		storeValue(aIndex);
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int aIndex)
	{
		index = aIndex;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String aName)
	{
		if(name == null || !name.equals(aName))
		{
			name = aName;
			key = name + strings[1];
			setIndex(0);
		}
	}
	
	protected void storeValue(int anIndex)
	{
		prefs.put(key, String.valueOf(anIndex));
	}
	
	/**
	 * Common base class for indexed prefs
	 * @param aPrefs Preferences
	 */
	public IndexedPreferences(Preferences aPrefs)
	{
		super();
		prefs = aPrefs;
	}
	
	public String keyFor(String aKey)
	{
		return prefix() + aKey;
	}
	
	public String prefix()
	{
		StringBuilder str = new StringBuilder();
		str.append(name);
		str.append("[");
		str.append(index);
		str.append("]");
		str.append(".");
		return str.toString();
	}
	
	/**
	 * List all keys which match the current prefix.
	 * @return List of keys.
	 * @throws BackingStoreException
	 */
	protected Collection listKeys() throws BackingStoreException
	{
		List result = new ArrayList();
		String match = prefix();
		String[] keys = prefs.keys();
		for(int i = 0; i < keys.length; i++)
		{
			String key = keys[i];
			if(key.startsWith(match))
			{
				result.add(key);
			}
		}
		return result;
	}

	/**
	 * Get value for key of the current set.
	 * @param aSuffix key suffix.
	 * @return Value
	 */
	public String get(String aSuffix)
	{
		return prefs.get(keyFor(aSuffix), null);
	}
	
	/**
	 * Get value for key of the current set.
	 * @param aSuffix key suffix.
	 * @return Value
	 */
	public String getOrDefault(String aSuffix, String aDefault)
	{
		return prefs.get(keyFor(aSuffix), aDefault);
	}
	
	/**
	 * Put value into the preferences set.
	 * @param aSuffix Value will be stored under prefix + suffix key.
	 * @param aValue Value to store.
	 */
	public void put(String aSuffix, String aValue)
	{
		if(aValue != null)
		{
			prefs.put(keyFor(aSuffix), aValue);
		}
		else
		{
			prefs.remove(keyFor(aSuffix));
		}
	}

	public Object clone()
	{
		Object result;
		try
		{
			result = super.clone();
		}
		catch(Exception e)
		{
			result = null;
		}
		return result;
	}
	
}
