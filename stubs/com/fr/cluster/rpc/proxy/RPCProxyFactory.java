/* Stand-in for the platform's cluster RPC proxy factory. */
package com.fr.cluster.rpc.proxy;

public class RPCProxyFactory {

    public RPCProxyBuilder newBuilder(Object target) {
        return new RPCProxyBuilder(target);
    }
}
