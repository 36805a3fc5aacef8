package com.fr.fs.sys.monitor.context;

import com.fr.fs.sys.monitor.listener.MonitorListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the monitor listeners and tells them of setting changes.
 */
public class MemoryContext {

    /**
     * The sample interval changed.
     */
    public static final int INTERVAL_MODIFIED = 1;

    private static final List<MonitorListener> LISTENERS = new CopyOnWriteArrayList<MonitorListener>();

    public static void addMonitorListener(MonitorListener listener) {
        LISTENERS.add(listener);
    }

    public static void fireModify(int state) {
        for (MonitorListener listener : LISTENERS) {
            listener.modify(state);
        }
    }
}
