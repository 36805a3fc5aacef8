/* Stand-in for the platform's tools handed to a ticket when its node joins a cluster. */
package com.fr.cluster.entry;

import com.fr.cluster.rpc.proxy.RPCProxyFactory;

public class ClusterToolKit {

    private final RPCProxyFactory proxyFactory = new RPCProxyFactory();

    public RPCProxyFactory getRPCProxyFactory() {
        return proxyFactory;
    }
}
