/* Stand-in for the platform's factory of XML objects by tag: no module here registers a tag, so it makes none. */
package com.fr.stable.bridge;

public class StableFactory {

    /** A new object of the class registered for the tag, or null when none is. */
    public static Object createXmlObject(String tag) {
        return null;
    }
}
