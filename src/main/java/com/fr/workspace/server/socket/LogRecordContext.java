/*
 * Keeps a per-thread flag, inherited by child threads and false by default, that LogRecordService
 * raises while forwarding an event so that logging done during forwarding is dropped.
 */
package com.fr.workspace.server.socket;

public class LogRecordContext {

    private static final ThreadLocal<Boolean> LOG_STATUS = new InheritableThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    private LogRecordContext() {
    }

    public static boolean isLogging() {
        return LOG_STATUS.get();
    }

    public static void beginLog() {
        LOG_STATUS.set(true);
    }

    public static void endLog() {
        LOG_STATUS.set(false);
    }

    public static void reset() {
        LOG_STATUS.remove();
    }
}
