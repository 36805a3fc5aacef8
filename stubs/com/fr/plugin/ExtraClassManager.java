/* Stand-in for the platform's plugin class registry: single objects kept by name in memory. */
package com.fr.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtraClassManager {
    private static final ExtraClassManager INSTANCE = new ExtraClassManager();
    private final Map<String, Object> singles = new ConcurrentHashMap<String, Object>();

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public void registerSingle(String name, Object value) {
        singles.put(name, value);
    }

    public Object getSingle(String name) {
        return singles.get(name);
    }
}
