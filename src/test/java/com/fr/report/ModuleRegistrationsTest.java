/*
 * Starts a test platform with the restriction activator and the workspace server register, then
 * checks their registrations. Each RPC register's type must follow its implementation class name:
 * Server for names starting with Server, Local for names starting with Local, and null otherwise.
 * There must be 14 of them, and the cluster ticket list must hold only the VCS ticket. The
 * workspace current at construction is switched back to after stopping, so later code sees the
 * same workspace.
 */
package com.fr.report;

import com.fr.cluster.entry.ClusterTicketKey;
import com.fr.module.Module;
import com.fr.test.TestPlatform;
import com.fr.workspace.*;
import com.fr.workspace.base.WorkspaceKey;
import com.fr.workspace.pool.*;
import com.fr.workspace.server.ServerWorkspaceRegister;
import com.fr.workspace.server.vcs.VcsClusterTicket;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class ModuleRegistrationsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Workspace workspace = WorkContext.getCurrent();
    private Module module;

    @After
    public void stop() {
        module.stop();
        WorkContext.switchTo(workspace);
    }

    @Test
    public void restrictionAndWorkspaceServerRegistrations() {
        module = TestPlatform.start(dir.getRoot(), new RestrictionActivator(), new ServerWorkspaceRegister());
        List<WorkRPCRegister> rpc = module.getMutable(WorkspaceKey.RPC);
        for (WorkRPCRegister r : rpc) {
            String impl = r.getImplementation().getClass().getSimpleName();
            // The class name serves as the failure message, and its prefix picks the expected
            // type.
            assertEquals(impl, impl.startsWith("Server") ? WorkRPCType.Server : impl.startsWith("Local") ? WorkRPCType.Local : null, r.getType());
        }
        assertEquals(14, rpc.size());
        assertEquals(Collections.singletonList(VcsClusterTicket.getInstance()), module.getMutable(ClusterTicketKey.KEY));
    }
}
