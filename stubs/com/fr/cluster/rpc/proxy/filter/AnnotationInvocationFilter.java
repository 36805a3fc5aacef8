/* Stand-in for the platform's RPC filter: accepts the methods marked @BroadCast. */
package com.fr.cluster.rpc.proxy.filter;

import com.fr.stable.Filter;

import java.lang.reflect.Method;

public class AnnotationInvocationFilter implements Filter<Method> {

    @Override
    public boolean accept(Method method) {
        return method.isAnnotationPresent(BroadCast.class);
    }
}
