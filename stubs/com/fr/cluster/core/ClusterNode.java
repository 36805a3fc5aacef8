/* Stand-in for the platform's cluster node. */
package com.fr.cluster.core;

public interface ClusterNode {
}
