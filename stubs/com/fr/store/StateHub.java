/* Stand-in for the platform's shared state of one service: an in-memory map. */
package com.fr.store;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateHub {

    private final Map<String, Object> entries = new ConcurrentHashMap<String, Object>();

    /** The aliases name the entry for other nodes; one node keeps only key and value. */
    public void put(String key, Object value, String[] aliases) {
        entries.put(key, value);
    }

    public void delete(String key) {
        entries.remove(key);
    }

    public Map<String, Object> getAllEntries() {
        return new HashMap<String, Object>(entries);
    }
}
