/* Stand-in for the platform's database access: the tables a module's DAOs read and write. */
package com.fr.stable.db;

import java.util.List;
import java.util.Map;

public interface DBProvider {

    /** The live rows stored for this entity class (an empty table when none was stored). */
    List<Object> rows(Class<?> type);

    /** A copy of every table, for rolling back a transaction. */
    Map<Class<?>, List<Object>> snapshot();

    void restore(Map<Class<?>, List<Object>> snapshot);
}
