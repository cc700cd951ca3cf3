package dev;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the property accessor of a class, one per class.
 */
public class PropertyAccessorFactory {

	private static final PropertyAccessorFactory instance = new PropertyAccessorFactory();

	protected Map accessors = new HashMap();

	public static PropertyAccessorFactory getInstance() {
		return instance;
	}

	/**
	 * @param beanClass the class whose properties are set
	 * @param context unused, kept by callers
	 */
	public synchronized PropertyAccessor getAccessor(Class beanClass, Object context) {
		PropertyAccessor r = (PropertyAccessor) accessors.get(beanClass);
		if (r == null) {
			r = new PropertyAccessor(beanClass);
			accessors.put(beanClass, r);
		}
		return r;
	}
}
