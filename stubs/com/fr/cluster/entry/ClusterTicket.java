/* Stand-in for the platform's cluster ticket: a part's steps when its node joins or leaves a cluster. */
package com.fr.cluster.entry;

import com.fr.cluster.core.ClusterNode;

public interface ClusterTicket {

    void beforeJoin();

    void approach(ClusterToolKit kit);

    void catchUpWith(ClusterNode node);

    void afterJoin();

    void onLeft();
}
