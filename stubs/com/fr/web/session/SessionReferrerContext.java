/* Stand-in for the platform's per-thread session referrer of the request being served. */
package com.fr.web.session;

import com.fr.stable.web.referrer.SessionReferrer;

public class SessionReferrerContext {

    private static final ThreadLocal<SessionReferrer> REFERRER = new ThreadLocal<SessionReferrer>();

    public static SessionReferrer getSessionReferrer() {
        return REFERRER.get();
    }

    public static void setSessionReferrer(SessionReferrer referrer) {
        REFERRER.set(referrer);
    }

    public static void remove() {
        REFERRER.remove();
    }
}
