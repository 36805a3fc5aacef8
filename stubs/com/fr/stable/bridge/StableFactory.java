/* Stand-in for the platform's factory of XML objects by tag: keeps the class registered for each tag. */
package com.fr.stable.bridge;

import java.util.concurrent.ConcurrentHashMap;

public class StableFactory {

    private static final ConcurrentHashMap<String, Class<?>> XML_TYPES = new ConcurrentHashMap<String, Class<?>>();

    public static void registerXMLDescription(String tag, Class<?> type) {
        XML_TYPES.put(tag, type);
    }

    /** A new object of the class registered for the tag, or null when none is. */
    public static Object createXmlObject(String tag) {
        Class<?> type = XML_TYPES.get(tag);
        try {
            return type == null ? null : type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
