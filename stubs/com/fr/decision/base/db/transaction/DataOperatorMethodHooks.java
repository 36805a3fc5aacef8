/* Stand-in for the platform's data operator hooks: runs each controller call as one transaction of its session store. */
package com.fr.decision.base.db.transaction;

import com.fr.stable.db.session.DAOSessionStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class DataOperatorMethodHooks {

    private final DAOSessionStore store;

    public DataOperatorMethodHooks(DAOSessionStore store) {
        this.store = store;
    }

    /** Calls the method on the target inside a transaction; throws what the method threw. */
    public Object invoke(final Object target, final Method method, final Object[] args) throws Throwable {
        try {
            return store.transact(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return method.invoke(target, args);
                }
            });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
