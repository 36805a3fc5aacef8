/* Stand-in for the platform's cluster ticket with empty steps. */
package com.fr.cluster.entry;

import com.fr.cluster.core.ClusterNode;

public abstract class ClusterTicketAdaptor implements ClusterTicket {

    @Override
    public void beforeJoin() {
    }

    @Override
    public void approach(ClusterToolKit kit) {
    }

    @Override
    public void catchUpWith(ClusterNode node) {
    }

    @Override
    public void afterJoin() {
    }

    @Override
    public void onLeft() {
    }
}
