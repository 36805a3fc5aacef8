/* Stand-in for the platform's referrer checks. */
package com.fr.web.referrer;

import com.fr.stable.web.referrer.SessionReferrer;

public class ReferrerHelper {

    /** Logs are pushed to a designer that opened the session. */
    public static boolean shouldPushLog(SessionReferrer referrer) {
        return referrer instanceof DesignSessionReferrer;
    }
}
