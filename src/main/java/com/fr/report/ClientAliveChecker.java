/*
 * Runs check on one daemon thread at a fixed rate once started. start and stop are synchronized: a
 * second start does nothing, and stop followed by start builds a new executor. Each check passes
 * now minus the timeout as the cutoff; with the default 3 minutes, a check at time T passes T
 * minus 180000 ms.
 */
package com.fr.report;

import com.fr.report.util.RemoteDesignHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Drops, every period, the remote designers not seen (connected or beating) within the timeout.
 */
public class ClientAliveChecker {
    private static final ClientAliveChecker INSTANCE = new ClientAliveChecker();

    /**
     * check reads the timeout through the synchronized getter, so a new value applies from the
     * next run without a restart.
     */
    private long timeout = TimeUnit.MINUTES.toMillis(3);
    private long period = TimeUnit.MINUTES.toMillis(1);
    private ScheduledExecutorService executor;

    private ClientAliveChecker() {
    }

    public static ClientAliveChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Takes effect at the next start.
     */
    public synchronized void setPeriod(long period) {
        this.period = period;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        // A daemon thread, so the checker alone does not keep the JVM running.
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ClientAliveChecker");
                thread.setDaemon(true);
                return thread;
            }
        });
        // The first check waits one full period, which is one minute after start with the default.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow interrupts a check that is running; clearing the field lets start build
            // a new executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    void check() {
        RemoteDesignHelper.dropSeenBefore(System.currentTimeMillis() - getTimeout());
    }

    private synchronized long getTimeout() {
        return timeout;
    }
}
