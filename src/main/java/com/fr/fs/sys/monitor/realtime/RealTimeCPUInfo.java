/*
 * Keeps a rolling window of CPU samples in one shared instance. Adds and reads synchronize on that
 * instance. Reads return a copy, so callers can iterate it while sampling continues.
 */
package com.fr.fs.sys.monitor.realtime;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The latest CPU samples, oldest first; the oldest is dropped past MAX_SIZE.
 */
public class RealTimeCPUInfo {

    /**
     * Example: after 120 samples, the 121st add drops the oldest one, so the window never holds
     * more than 120.
     */
    public static final int MAX_SIZE = 120;

    private static final RealTimeCPUInfo INSTANCE = new RealTimeCPUInfo();

    private final LinkedList<Sample> samples = new LinkedList<Sample>();

    public static RealTimeCPUInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void addCpuInfo(long time, double usage) {
        samples.addLast(new Sample(time, usage));
        if (samples.size() > MAX_SIZE) {
            samples.removeFirst();
        }
    }

    public synchronized List<Sample> getCpuInfos() {
        return new ArrayList<Sample>(samples);
    }

    /**
     * Mean CPU usage, 0 to 1, at a time in milliseconds.
     */
    public static class Sample {
        private final long time;
        private final double usage;

        /**
         * The constructor is package-private, so only code in this package creates samples.
         */
        Sample(long time, double usage) {
            this.time = time;
            this.usage = usage;
        }

        public long getTime() {
            return time;
        }

        public double getUsage() {
            return usage;
        }
    }
}
