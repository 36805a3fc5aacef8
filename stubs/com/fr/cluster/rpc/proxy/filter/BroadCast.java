/* Stand-in for the platform's mark of a remote-call method that every cluster node runs. */
package com.fr.cluster.rpc.proxy.filter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BroadCast {
}
