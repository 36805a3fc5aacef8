/* Stand-in for the platform's DAO session: adds, finds, updates and removes rows of an entity class. */
package com.fr.stable.db.session;

import com.fr.stable.db.DBProvider;
import com.fr.stable.query.condition.QueryCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DAOSession {

    private final DBProvider provider;

    DAOSession(DBProvider provider) {
        this.provider = provider;
    }

    public void add(Object row) {
        synchronized (provider) {
            provider.rows(row.getClass()).add(row);
        }
    }

    /** The rows of this class the condition accepts (all rows when it is null), in stored order. */
    public <T> List<T> find(Class<T> type, QueryCondition condition) {
        List<T> found = new ArrayList<T>();
        synchronized (provider) {
            for (Object row : provider.rows(type)) {
                if (condition == null || condition.accept(row)) {
                    found.add(type.cast(row));
                }
            }
        }
        return found;
    }

    /** Puts the row in place of the rows of its class the condition accepts; returns how many it replaced. */
    public int update(Object row, QueryCondition condition) {
        synchronized (provider) {
            List<Object> rows = provider.rows(row.getClass());
            int first = -1;
            int count = 0;
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (condition.accept(rows.get(i))) {
                    rows.remove(i);
                    first = i;
                    count++;
                }
            }
            if (count > 0) {
                rows.add(first, row);
            }
            return count;
        }
    }

    /** Removes the rows of this class the condition accepts (all rows when it is null); returns how many. */
    public int remove(Class<?> type, QueryCondition condition) {
        int count = 0;
        synchronized (provider) {
            for (Iterator<Object> it = provider.rows(type).iterator(); it.hasNext(); ) {
                Object row = it.next();
                if (condition == null || condition.accept(row)) {
                    it.remove();
                    count++;
                }
            }
        }
        return count;
    }
}
