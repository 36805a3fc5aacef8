/* Stand-in for the platform's proxy helper: a dynamic proxy of an interface whose calls go to the target through the hooks. */
package com.fr.decision.base.util;

import com.fr.decision.base.db.transaction.DataOperatorMethodHooks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyUtil {

    public static Object createProxy(final Object target, Class<?> type, final DataOperatorMethodHooks hooks) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return hooks.invoke(target, method, args);
            }
        });
    }
}
