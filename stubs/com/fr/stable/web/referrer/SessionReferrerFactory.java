/* Stand-in for the platform's session referrer factory: builds a referrer with the builder registered for its type. */
package com.fr.stable.web.referrer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionReferrerFactory {

    private static final Map<String, SessionReferrerBuilder> BUILDERS = new ConcurrentHashMap<String, SessionReferrerBuilder>();

    public static void registerReferrerBuilder(SessionReferrerBuilder builder) {
        BUILDERS.put(builder.getType(), builder);
    }

    /** Null when no builder is registered for the type. */
    public static SessionReferrer create(String type, String detail) {
        SessionReferrerBuilder builder = BUILDERS.get(type);
        return builder == null ? null : builder.build(detail);
    }
}
