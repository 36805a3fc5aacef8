/* Stand-in for the platform's config export registry: configs by name (their class name). */
package com.fr.analysis.export;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigExportManager {

    private static final ConfigExportManager INSTANCE = new ConfigExportManager();

    private final ConcurrentHashMap<String, Object> configs = new ConcurrentHashMap<String, Object>();

    public static ConfigExportManager getInstance() {
        return INSTANCE;
    }

    public void register(Object config) {
        configs.put(config.getClass().getName(), config);
    }

    /** The config registered under the class name, or null. */
    public Object get(String name) {
        return configs.get(name);
    }
}
