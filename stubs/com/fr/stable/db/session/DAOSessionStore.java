/* Stand-in for the platform's DAO session store: hands out sessions on a database and runs transactions on it. */
package com.fr.stable.db.session;

import com.fr.stable.db.DBProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

public class DAOSessionStore {

    private final DBProvider provider;
    private final ReentrantLock lock = new ReentrantLock();

    public DAOSessionStore(DBProvider provider) {
        this.provider = provider;
    }

    public DAOSession getDAOSession() {
        return new DAOSession(provider);
    }

    /**
     * Runs the work as one transaction: one at a time, and when it throws, the database is put back
     * as it was before the outermost transaction began.
     */
    public <T> T transact(Callable<T> work) throws Exception {
        lock.lock();
        try {
            if (lock.getHoldCount() > 1) {
                return work.call();
            }
            Map<Class<?>, List<Object>> before = provider.snapshot();
            try {
                return work.call();
            } catch (Exception | Error e) {
                provider.restore(before);
                throw e;
            }
        } finally {
            lock.unlock();
        }
    }
}
