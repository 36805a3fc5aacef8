/* Stand-in for the platform's access interceptor: keeps the query-string intercepts modules register. */
package com.fr.decision.webservice.interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecurityAccessInterceptor {

    private static final List<Object> QUERY_STRING_INTERCEPTS = Collections.synchronizedList(new ArrayList<Object>());

    public static void registerQueryStringIntercept(Object intercept) {
        QUERY_STRING_INTERCEPTS.add(intercept);
    }

    public static List<Object> getQueryStringIntercepts() {
        return new ArrayList<Object>(QUERY_STRING_INTERCEPTS);
    }
}
