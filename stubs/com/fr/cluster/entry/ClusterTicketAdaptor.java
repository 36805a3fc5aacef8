/* Stand-in for the platform's base class of cluster tickets. */
package com.fr.cluster.entry;

public abstract class ClusterTicketAdaptor implements ClusterTicket {
}
