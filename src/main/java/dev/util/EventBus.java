package dev.util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * An object event bus which tracks existence and removal of objects and
 * notifies listeners.
 */
public class EventBus
{
	
	private static final String[] strings = { decode(""), decode("") };
	
	protected static final HashMap instances = new HashMap();

	protected HashMap objectsByClass = new HashMap();
	protected HashMap sourceByObject = new HashMap();
	protected HashMap listenersByClass = new HashMap();
	
	public static int guard = 0;
	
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
					mask = 126;
					break;
				case 1:
					mask = 60;
					break;
				case 2:
					mask = 64;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Find the bus that applies for the component.
	 * @param aComponent The component.
	 * @return The bus, or null if the component doesn't have one directly below it in the parent tree.
	 */
	public static EventBus forComponent(Component aComponent)
	{
		EventBusOwner owner = (EventBusOwner) SwingUtilities.getAncestorOfClass(EventBusOwner.class, aComponent);
		return (owner != null) ? owner.getBus() : null;
	}
	
	/**
	 * Get the default global event bus.
	 * @return The bus
	 */
	public static EventBus getDefault()
	{
		return getNamed(strings[1]);
	}
	
	/**
	 * Get or create named event bus.
	 * @param aName Bus name
	 * @return A bus
	 */
	public static EventBus getNamed(String aName)
	{
		EventBus result;
		
		synchronized(instances)
		{
			result = (EventBus) instances.get(aName);
			if(result == null)
			{
				result = new EventBus();
				instances.put(aName, result);
			}
		}
		return result;
	}
	
	/**
	 * Create a new event bus with an in-memory only stack.
	 * @return A bus
	 */
	public static EventBus create()
	{
		return new EventBus();
	}
	
	protected EventBus()
	{
	}
	
	/**
	 * Add an object. This registers it together with its key and notifies listeners.
	 * @param aKey Tracking key
	 * @param anObject Object
	 */
	public void add(Object aKey, Object anObject)
	{
		if(anObject != null)
		{
			register(aKey, anObject);
			List l = getListeners(anObject.getClass());
			for(int i = 0; l != null && i < l.size(); i++)
			{
				((EventBusListener) l.get(i)).added(aKey, anObject);
			}
		}
		else
		{
			throw new IllegalArgumentException(strings[0]);
		}
	}
	
	/**
	 * Update an object.
	 * @param aKey Tracking key
	 * @param anObject Object
	 */
	public void update(Object aKey, Object anObject)
	{
		if(anObject != null)
		{
			setSource(aKey, anObject);
			List l = getListeners(anObject.getClass());
			for(int i = 0; l != null && i < l.size(); i++)
			{
				((EventBusListener) l.get(i)).updated(aKey, anObject);
			}
		}
		else
		{
			throw new IllegalArgumentException(strings[0]);
		}
	}
	
	/**
	 * Remove an object.
	 * @param aKey Tracking key
	 * @param anObject Object
	 */
	public void remove(Object aKey, Object anObject)
	{
		if(anObject != null)
		{
			unregister(aKey, anObject);
			List l = getListeners(anObject.getClass());
			for(int i = 0; l != null && i < l.size(); i++)
			{
				((EventBusListener) l.get(i)).removed(aKey, anObject);
			}
		}
		else
		{
			throw new IllegalArgumentException(strings[0]);
		}
	}
	
	public void dispatchExisting(Class aClass)
	{
		List l = getObjects(aClass);
		if(l != null)
		{
			List listeners = getListeners(aClass);
			for(int i = 0; i < l.size(); i++)
			{
				Object o = l.get(i);
				for(int j = 0; listeners != null && j < listeners.size(); j++)
				{
					((EventBusListener) listeners.get(j)).added(getSource(o), o);
				}
			}
		}
	}
	
	/**
	 * Return objects matching the class.
	 * @param aClass Class
	 * @return Objects
	 */
	public List getObjects(Class aClass)
	{
		List l = (List) objectsByClass.get(aClass);
		if(l != null)
		{
			l = new ArrayList(l);
		}
		// the objects of every class that extends it
		for(Iterator i = objectsByClass.keySet().iterator(); i.hasNext(); ) 
		{
			Class c = (Class) i.next();
			if(c != aClass && aClass.isAssignableFrom(c))
			{
				if(l == null)
				{
					l = new ArrayList();
				}
				l.addAll((List) objectsByClass.get(c));
			}
		}
		return l;
	}
	
	/**
	 * Return object key
	 * @param anObject Object
	 * @return Key
	 */
	public Object getSource(Object anObject)
	{
		return sourceByObject.get(anObject);
	}
	
	protected void register(Object aKey, Object anObject)
	{
		List l = (List) objectsByClass.get(anObject.getClass());
		if(l == null)
		{
			l = new ArrayList();
			objectsByClass.put(anObject.getClass(), l);
		}
		if(!l.contains(anObject))
		{
			l.add(anObject);
		}
		sourceByObject.put(anObject, aKey);
	}
	
	protected void unregister(Object aKey, Object anObject)
	{
		List l = (List) objectsByClass.get(anObject.getClass());
		if(l != null)
		{
			l.remove(anObject);
			if(l.isEmpty())
			{
				objectsByClass.remove(anObject.getClass());
			}
		}
		sourceByObject.remove(anObject);
	}
	
	protected void setSource(Object aKey, Object anObject)
	{
		sourceByObject.put(anObject, aKey);
	}
	
	protected synchronized List getListeners(Class aClass)
	{
		// the listeners of the class itself and of every class it extends
		List l = null;
		Iterator i = listenersByClass.keySet().iterator();
		while(i.hasNext())
		{
			Class c = (Class) i.next();
			if(c.isAssignableFrom(aClass))
			{
				if(l == null)
				{
					l = new ArrayList();
				}
				l.addAll((List) listenersByClass.get(c));
			}
		}
		return l;
	}
	
	/**
	 * Add listener for class. Assume any subclass as well.
	 * @param aClass Class
	 * @param aWho Listener
	 */
	public synchronized void addListener(Class aClass, EventBusListener aWho)
	{
		List l = (List) listenersByClass.get(aClass);
		if(l == null)
		{
			l = new ArrayList();
			listenersByClass.put(aClass, l);
		}
		else
		{
			/*
			 * copy on write, so iterations already running keep the old list
			 */
			l = new ArrayList(l);
			listenersByClass.put(aClass, l);
		}
		l.add(aWho);
	}
	
	/**
	 * Remove listener for a class which was added with addListener
	 * @param aClass Class
	 * @param aWho Listener
	 */
	public synchronized void removeListener(Class aClass, EventBusListener aWho)
	{
		List l = (List) listenersByClass.get(aClass);
		if(l != null)
		{
			if(l.size() == 1 && l.contains(aWho))
			{
				listenersByClass.remove(aClass);
				return;
			}
			
			/*
			 * Copy on write: threads already iterating over the listeners keep
			 * the old list, so a concurrent removal only takes effect for future events.
			 */
			l = new ArrayList(l);
			l.remove(aWho);
			listenersByClass.put(aClass, l);
		}
	}
	
}
