/*
 * Checks that in cluster mode VcsOperatorImpl.getInstance gives a proxy whose calls wait on the
 * cluster lock for VcsOperatorImpl. The test holds that lock from its own thread and runs operator
 * calls on a two-thread pool. One call must block until the lock is released, while another must
 * finish regardless. Before start, setUp writes reportlets/a.cpt. tearDown leaves cluster mode,
 * stops the pool and module, and restores the workspace.
 */
package com.fr.workspace.server.vcs;

import com.fr.cluster.ClusterBridge;
import com.fr.cluster.lock.ClusterLock;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.test.TestPlatform;
import com.fr.workspace.WorkContext;
import com.fr.workspace.Workspace;
import com.fr.workspace.server.ServerWorkspaceRegister;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.*;

public class VcsClusterTicketTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Workspace previous;
    private Module module;
    /**
     * Two threads, so the blocked call does not stop the second call from running.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    @Before
    public void setUp() throws Exception {
        previous = WorkContext.getCurrent();
        Files.write(dir.newFolder("reportlets").toPath().resolve("a.cpt"), "a".getBytes("UTF-8"));
        module = TestPlatform.start(dir.getRoot(), new ReportActivator(), new ServerWorkspaceRegister());
    }

    @After
    public void tearDown() {
        ClusterBridge.setClusterMode(false);
        pool.shutdownNow();
        module.stop();
        WorkContext.switchTo(previous);
    }

    @Test
    public void joinedNodeRunsBroadcastCallsUnderTheClusterLock() throws Exception {
        assertTrue(VcsOperatorImpl.getInstance() instanceof VcsOperatorImpl);
        ClusterBridge.setClusterMode(true);
        final VcsOperator op = VcsOperatorImpl.getInstance();
        assertTrue(Proxy.isProxyClass(op.getClass()));
        ClusterLock lock = ClusterBridge.getLockFactory().get(VcsOperatorImpl.class);
        Future<String> cached;
        // While this thread holds the lock, any proxied call that takes it has to wait.
        lock.lock();
        try {
            cached = pool.submit(new Callable<String>() {
                public String call() {
                    return op.getFileOfCurrent("a.cpt");
                }
            });
            try {
                // getFileOfCurrent must not finish within 300 ms while the lock is held.
                cached.get(300, TimeUnit.MILLISECONDS);
                fail("ran without the cluster lock");
            } catch (TimeoutException expected) {
            }
            // getVersions must finish while the lock is still held, so it does not wait on the
            // lock.
            assertTrue(pool.submit(new Callable<Boolean>() {
                public Boolean call() {
                    return op.getVersions("a.cpt").isEmpty();
                }
            }).get(5, TimeUnit.SECONDS));
        } finally {
            lock.unlock();
        }
        // Once unlocked, the waiting call finishes and returns the cache path relative to the
        // workspace root.
        assertEquals("vcs/cache/a.cpt", cached.get(5, TimeUnit.SECONDS));
        assertTrue(new File(dir.getRoot(), "vcs/cache/a.cpt").exists());
        // Leaving cluster mode gives the plain implementation again; tearDown also resets the mode
        // if an assert fails first.
        ClusterBridge.setClusterMode(false);
        assertTrue(VcsOperatorImpl.getInstance() instanceof VcsOperatorImpl);
    }
}
