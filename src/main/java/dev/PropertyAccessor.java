/*
 * Sets bean properties by name. The constructor introspects the class once and maps each writable
 * property to its setter. setProperty looks up the setter, converts the value to the setter's
 * parameter type and invokes it.
 */
package dev;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets the bean properties of one class by name, converting text values
 * to the property's type.
 */
public class PropertyAccessor {

	/**
	 * Maps each property name to its setter Method; read-only properties are absent, so setting
	 * them is refused.
	 */
	protected Map writers = new HashMap();

	public PropertyAccessor(Class beanClass) {
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				if (pds[i].getWriteMethod() != null) writers.put(pds[i].getName(), pds[i].getWriteMethod());
			}
		}
		catch (IntrospectionException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public void setProperty(Object bean, String name, Object value) {
		Method m = (Method) writers.get(name);
		if (m == null) {
			throw new IllegalArgumentException("No property " + name + " in " + bean.getClass().getName());
		}
		try {
			// Parse errors from convert, such as NumberFormatException, and exceptions from the
			// setter are all rethrown as IllegalArgumentException naming the property.
			m.invoke(bean, new Object[] { convert(value, m.getParameterTypes()[0]) });
		}
		catch (Exception e) {
			throw new IllegalArgumentException("Cannot set " + name + ": " + e);
		}
	}

	protected Object convert(Object value, Class type) {
		// Non-text values pass through unchanged, as do texts for String or Object properties.
		// Other texts are trimmed and parsed, so " 42 " for an int property becomes 42.
		if (!(value instanceof String) || type == String.class || type == Object.class) return value;
		String s = ((String) value).trim();
		if (type == int.class || type == Integer.class) return Integer.valueOf(s);
		if (type == long.class || type == Long.class) return Long.valueOf(s);
		// Any text other than "true" in any case gives false.
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(s);
		// The text is read as milliseconds since the epoch, so "0" gives the epoch itself.
		if (type == Date.class) return new Date(Long.parseLong(s));
		// Texts for any other type are passed raw, so invoke rejects them unless the parameter
		// type accepts a String.
		return value;
	}
}
