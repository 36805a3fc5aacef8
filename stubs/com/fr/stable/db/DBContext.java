/* Stand-in for the platform's database context: an in-memory database, one list of rows per entity class. */
package com.fr.stable.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBContext implements DBProvider {

    private final Map<Class<?>, List<Object>> tables = new HashMap<Class<?>, List<Object>>();

    public DBContext() {
    }

    @Override
    public synchronized List<Object> rows(Class<?> type) {
        List<Object> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<Object>();
            tables.put(type, rows);
        }
        return rows;
    }

    @Override
    public synchronized Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> copy = new HashMap<Class<?>, List<Object>>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
        }
        return copy;
    }

    @Override
    public synchronized void restore(Map<Class<?>, List<Object>> snapshot) {
        tables.clear();
        for (Map.Entry<Class<?>, List<Object>> entry : snapshot.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
        }
    }
}
