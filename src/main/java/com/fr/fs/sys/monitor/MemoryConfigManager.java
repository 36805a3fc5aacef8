package com.fr.fs.sys.monitor;

import com.fr.fs.sys.monitor.context.MemoryContext;

/**
 * Memory monitor settings. Percents are fractions from 0 to 1, times are in milliseconds.
 */
public class MemoryConfigManager {

    private static final MemoryConfigManager INSTANCE = new MemoryConfigManager();

    private volatile boolean debug;
    private volatile double interruptMemoryPercent = 0.95;
    private volatile double queueMemoryPercent = 0.9;
    private volatile String message = "";
    /**
     * 0 or less: sessions do not expire.
     */
    private volatile long lifeCycle;
    private volatile long memoryValueInterval = 1000L;

    public static MemoryConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public double getInterruptMemoryPercent() {
        return interruptMemoryPercent;
    }

    public void setInterruptMemoryPercent(double interruptMemoryPercent) {
        this.interruptMemoryPercent = interruptMemoryPercent;
    }

    public double getQueueMemoryPercent() {
        return queueMemoryPercent;
    }

    public void setQueueMemoryPercent(double queueMemoryPercent) {
        this.queueMemoryPercent = queueMemoryPercent;
    }

    /**
     * The interrupt message, with ${usable} and ${percent}; empty for the localized default.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getLifeCycle() {
        return lifeCycle;
    }

    public long getMemoryValueInterval() {
        return memoryValueInterval;
    }

    /**
     * A new value is told to the monitor listeners, so the running monitor reschedules.
     */
    public void setMemoryValueInterval(long memoryValueInterval) {
        if (memoryValueInterval <= 0) {
            throw new IllegalArgumentException("interval must be positive: " + memoryValueInterval);
        }
        if (this.memoryValueInterval != memoryValueInterval) {
            this.memoryValueInterval = memoryValueInterval;
            MemoryContext.fireModify(MemoryContext.INTERVAL_MODIFIED);
        }
    }
}
