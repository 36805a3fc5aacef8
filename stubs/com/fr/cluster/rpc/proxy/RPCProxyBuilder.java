/*
 * Stand-in for the platform's cluster RPC proxy builder: the proxy runs the methods the filter
 * accepts under the cluster lock, the others directly, all on this node.
 */
package com.fr.cluster.rpc.proxy;

import com.fr.cluster.lock.ClusterLock;
import com.fr.stable.Filter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RPCProxyBuilder {

    private final Object target;
    private Filter<Method> filter;
    private ClusterLock lock;

    RPCProxyBuilder(Object target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public RPCProxyBuilder setInvokeFilter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public RPCProxyBuilder setClusterLock(ClusterLock lock) {
        this.lock = lock;
        return this;
    }

    public Object build() {
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (lock == null || filter == null || !filter.accept(method)) {
                    return call(method, args);
                }
                lock.lock();
                try {
                    return call(method, args);
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
