/*
 * Stand-in for the platform's cluster bridge: one node unless cluster mode is set; joining runs
 * the steps of the registered cluster tickets, leaving tells them.
 */
package com.fr.cluster;

import com.fr.cluster.entry.ClusterTicket;
import com.fr.cluster.entry.ClusterTicketKey;
import com.fr.cluster.entry.ClusterToolKit;
import com.fr.cluster.lock.ClusterLockFactory;

public class ClusterBridge {

    private static final ClusterLockFactory LOCK_FACTORY = new ClusterLockFactory();
    private static volatile boolean clusterMode;

    public static boolean isClusterMode() {
        return clusterMode;
    }

    public static ClusterLockFactory getLockFactory() {
        return LOCK_FACTORY;
    }

    public static synchronized void setClusterMode(boolean on) {
        if (on == clusterMode) {
            return;
        }
        clusterMode = on;
        for (ClusterTicket ticket : ClusterTicketKey.KEY.getAll()) {
            if (on) {
                ticket.beforeJoin();
                ticket.approach(new ClusterToolKit());
                ticket.afterJoin();
            } else {
                ticket.onLeft();
            }
        }
    }
}
