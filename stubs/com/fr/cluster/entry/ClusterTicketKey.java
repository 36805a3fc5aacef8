/* Stand-in for the platform's key of cluster tickets. */
package com.fr.cluster.entry;

import com.fr.module.MutableKey;

public class ClusterTicketKey {

    public static final MutableKey<ClusterTicket> KEY = new MutableKey<ClusterTicket>("ClusterTicketKey");
}
