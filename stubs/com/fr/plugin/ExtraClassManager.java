/* Stand-in for the platform's plugin class registry: no plugin is installed here, so it holds no single object. */
package com.fr.plugin;

public class ExtraClassManager {
    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    /** The object a plugin registered under the name, or null. */
    public Object getSingle(String name) {
        return null;
    }
}
