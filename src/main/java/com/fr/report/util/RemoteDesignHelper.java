package com.fr.report.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remote designers connected to this server, each with the time it was last seen.
 */
public class RemoteDesignHelper {
    private static final Map<String, Long> LAST_SEEN = new ConcurrentHashMap<String, Long>();

    public static void userIn(String id) {
        seen(id);
    }

    public static void userBeat(String id) {
        seen(id);
    }

    public static void userOut(String id) {
        if (id != null) {
            LAST_SEEN.remove(id);
        }
    }

    /**
     * A copy of the connected designers' ids with the time (ms) each was last seen.
     */
    public static Map<String, Long> getOnlineUsers() {
        return new HashMap<String, Long>(LAST_SEEN);
    }

    /**
     * Drops the designers last seen before that time (ms); one seen again meanwhile stays.
     */
    public static void dropSeenBefore(long time) {
        for (Map.Entry<String, Long> entry : LAST_SEEN.entrySet()) {
            if (entry.getValue() < time) {
                LAST_SEEN.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void seen(String id) {
        if (id != null) {
            LAST_SEEN.put(id, System.currentTimeMillis());
        }
    }
}
