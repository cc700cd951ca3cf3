package dev.util;

import java.util.EventListener;

/**
 * Event bus listener
 */
public interface EventBusListener extends EventListener
{
	
	/**
	 * Object has been added
	 * @param aUpdater Updater
	 * @param anObject Object
	 */
	public void added(Object aUpdater, Object anObject);
	
	/**
	 * Object has been updated
	 * @param aUpdater Updater
	 * @param anObject Object
	 */
	public void updated(Object aUpdater, Object anObject);
	
	/**
	 * Object has been removed
	 * @param aUpdater Updater
	 * @param anObject Object
	 */
	public void removed(Object aUpdater, Object anObject);
}
