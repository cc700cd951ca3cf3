/*
 * Fills a text template from a bean's readable properties. The constructor introspects the class
 * once, setFormat stores the template, and format replaces every {name} token with String.valueOf
 * of that property's getter result.
 */
package dev;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Formats objects of a class as text: each <code>{property}</code> of the
 * format stands for the object's property value.
 */
public class ObjectFormatter {

	protected PropertyDescriptor[] properties;
	protected String format;

	public ObjectFormatter(Class objectClass) {
		try {
			properties = Introspector.getBeanInfo(objectClass).getPropertyDescriptors();
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String format(Object obj) {
		String r = format;
		try {
			for (int i = 0; i < properties.length; i++) {
				String token = "{" + properties[i].getName() + "}";
				// Tokens with no readable property of that name stay in the text as they are.
				if (r.indexOf(token) != -1 && properties[i].getReadMethod() != null) {
					r = r.replace(token, String.valueOf(properties[i].getReadMethod().invoke(obj, null)));
				}
			}
		}
		catch (Exception e) {
			// Failures from a getter or from a missing template surface only as the cause's text.
			throw new IllegalStateException(e.toString());
		}
		return r;
	}
}
