/*
 * Keeps a rolling window of heap samples in one shared instance. Adds and reads synchronize on
 * that instance. Reads return a copy, so callers can iterate it while sampling continues.
 */
package com.fr.fs.sys.monitor.realtime;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The latest memory samples, oldest first; the oldest is dropped past MAX_SIZE.
 */
public class RealTimeMemoryInfo {

    /**
     * Example: after 120 samples, the 121st add drops the oldest one, so the window never holds
     * more than 120.
     */
    public static final int MAX_SIZE = 120;

    private static final RealTimeMemoryInfo INSTANCE = new RealTimeMemoryInfo();

    private final LinkedList<Sample> samples = new LinkedList<Sample>();

    public static RealTimeMemoryInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Max is stored with each sample so a reader can work out the fraction per sample; for
     * example, 512 MB used of 1024 MB max is 0.5.
     */
    public synchronized void addMemoryInfo(long time, long used, long max) {
        samples.addLast(new Sample(time, used, max));
        if (samples.size() > MAX_SIZE) {
            samples.removeFirst();
        }
    }

    public synchronized List<Sample> getMemoryInfos() {
        return new ArrayList<Sample>(samples);
    }

    /**
     * Used and max heap in bytes at a time in milliseconds.
     */
    public static class Sample {
        private final long time;
        private final long used;
        private final long max;

        /**
         * The constructor is package-private, so only code in this package creates samples.
         */
        Sample(long time, long used, long max) {
            this.time = time;
            this.used = used;
            this.max = max;
        }

        public long getTime() {
            return time;
        }

        public long getUsed() {
            return used;
        }

        public long getMax() {
            return max;
        }
    }
}
