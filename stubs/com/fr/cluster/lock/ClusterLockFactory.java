/* Stand-in for the platform's cluster lock factory: one lock per name. */
package com.fr.cluster.lock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ClusterLockFactory {

    private final ConcurrentMap<String, ClusterLock> locks = new ConcurrentHashMap<String, ClusterLock>();

    /**
     * Locks here hold in this process only, not across nodes as the platform's do.
     */
    public ClusterLock get(String name) {
        ClusterLock lock = locks.get(name);
        if (lock == null) {
            locks.putIfAbsent(name, new ClusterLock());
            lock = locks.get(name);
        }
        return lock;
    }

    public ClusterLock get(Class<?> type) {
        return get(type.getName());
    }
}
