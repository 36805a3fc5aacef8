/*
 * Holds the VCS operator for this node and hands callers a cluster RPC proxy of it while the node
 * is in a cluster. The callbacks depend on their order: beforeJoin fetches the cluster lock,
 * approach builds the proxy with that lock, and onLeft drops the proxy so that getOperator falls
 * back to the local instance.
 */
package com.fr.workspace.server.vcs;

import com.fr.cluster.ClusterBridge;
import com.fr.cluster.core.ClusterNode;
import com.fr.cluster.entry.ClusterTicketAdaptor;
import com.fr.cluster.entry.ClusterToolKit;
import com.fr.cluster.lock.ClusterLock;
import com.fr.cluster.rpc.proxy.filter.AnnotationInvocationFilter;

public class VcsClusterTicket extends ClusterTicketAdaptor {

    private static volatile VcsClusterTicket instance = new VcsClusterTicket();

    public static VcsClusterTicket getInstance(){
        return VcsClusterTicket.instance;
    }

    private volatile VcsOperator operator = new VcsOperatorImpl();
    private VcsOperator proxy = null;
    private ClusterLock lock;

    @Override
    public void beforeJoin() {
        lock = ClusterBridge.getLockFactory().get(VcsOperatorImpl.class);
    }

    @Override
    public void approach(ClusterToolKit kit) {
        proxy = (VcsOperator) kit.getRPCProxyFactory().newBuilder(operator)
                .setInvokeFilter(new AnnotationInvocationFilter())
                .setClusterLock(lock)
                .build();
    }

    @Override
    public void catchUpWith(ClusterNode node) {
        // nothing.
    }

    @Override
    public void afterJoin() {
        // nothing.
    }

    @Override
    public void onLeft() {
        proxy = null;
    }

    public VcsOperator getOperator(){
        // Without a proxy, every call returns the same local object, so all callers share one
        // VcsOperatorImpl.
        return proxy == null ? operator : proxy;
    }
}
