package dev;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the class of each bean property, as the tables that show the beans ask for it.
 */
public class PropertyRegistry {
    protected static final PropertyRegistry instance = new PropertyRegistry();

    protected Map classes = new HashMap(); // [Class -> Map[String -> Class]]

    public static PropertyRegistry getInstance() {
        return instance;
    }

    /**
     * Registering the same bean and property again replaces the earlier class.
     */
    public synchronized void register(Class beanClass, String propertyName, Class propertyClass) {
        Map properties = (Map) classes.get(beanClass);
        if (properties == null) {
            classes.put(beanClass, properties = new HashMap());
        }
        properties.put(propertyName, propertyClass);
    }

    /**
     * Null when the bean class or the property was never registered; classes match exactly, so a
     * subclass doesn't see its parent's entries.
     */
    public synchronized Class getPropertyClass(Class beanClass, String propertyName) {
        Map properties = (Map) classes.get(beanClass);
        return properties == null ? null : (Class) properties.get(propertyName);
    }
}
