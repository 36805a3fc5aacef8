/* Stand-in for the platform's session pool: keeps the open web sessions by id in memory. */
package com.fr.web.core;

import com.fr.stable.web.SessionProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionPoolManager {

    private static final Map<String, SessionProvider> SESSIONS = new ConcurrentHashMap<String, SessionProvider>();

    public static void addSessionIDInfor(String sessionID, SessionProvider session) {
        SESSIONS.put(sessionID, session);
    }

    /** The session of that id when it is of the given type, else null. */
    public static <T> T getSessionIDInfor(String sessionID, Class<T> type) {
        SessionProvider session = sessionID == null ? null : SESSIONS.get(sessionID);
        return type.isInstance(session) ? type.cast(session) : null;
    }

    public static void closeAllSession() {
        SESSIONS.clear();
    }
}
