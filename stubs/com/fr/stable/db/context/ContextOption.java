/* Stand-in for the platform's database context options: names the database a context works on. */
package com.fr.stable.db.context;

import com.fr.stable.db.DBProvider;

public interface ContextOption {

    DBProvider getDBProvider();
}
