/* Stand-in for the platform's cluster lock: on one node a plain reentrant lock. */
package com.fr.cluster.lock;

import java.util.concurrent.locks.ReentrantLock;

public class ClusterLock extends ReentrantLock {
}
