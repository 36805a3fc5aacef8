/*
 * Checks that AuthorityOperator stores design authorities only when the connection's user is the
 * root user. It also checks what the operator records in the audit log and what its lookup methods
 * return. setUp starts the platform with the workspace RPC registrations, adds three users and
 * binds a mock request with a fixed remote address. tearDown stops the module and clears the
 * request and connection contexts.
 */
package com.fr.workspace.server.authority;

import com.fr.decision.record.OperateMessage;
import com.fr.decision.webservice.v10.user.*;
import com.fr.module.Module;
import com.fr.report.*;
import com.fr.report.DesignAuthority.Item;
import com.fr.stable.query.QueryFactory;
import com.fr.test.TestPlatform;
import com.fr.workspace.base.WorkspaceKey;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.*;

import static com.fr.intelli.record.MetricRegistry.getMetric;
import static com.fr.stable.query.restriction.RestrictionFactory.eq;
import static org.junit.Assert.*;

public class FineAuthorityOperatorTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Module module;
    private AuthorityOperator op;
    /**
     * Count of audit records taken before the test, so the indices and sizes checked later are
     * offsets from it.
     */
    private final int audits = getMetric().find(OperateMessage.class).size();

    @Before
    public void setUp() {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator(), new ServerWorkspaceRegister());
        // Relies on registration order: the second WorkspaceKey.RPC entry is expected to be the
        // authority operator.
        op = (AuthorityOperator) module.getMutable(WorkspaceKey.RPC).get(1).getImplementation();
        // Each entry is "digit name". For "1 bob" this gives ID "i5-1", username "bob" and real
        // name "R1 bob". Only the "0 root" entry passes true as the last argument.
        for (String user : new String[]{"0 root", "1 bob", "2 amy"}) {
            UserService.getInstance().addUser(new User("i5-" + user.charAt(0), user.substring(2), "R" + user, user.startsWith("0")));
        }
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("127.0.0.5");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    @After
    public void tearDown() {
        module.stop();
        RequestContextHolder.resetRequestAttributes();
        WorkspaceServerContext.clear();
    }

    private boolean update(String userName) {
        WorkspaceServerContext.setConnection(new WorkspaceConnection("d1", userName));
        // Three authorities: "bob" (i5-1) with two items, "amy" (i5-2) with none, and "gone"
        // (i5-3), which matches no added user, with two items.
        DesignAuthority[] all = {new DesignAuthority(), new DesignAuthority(), new DesignAuthority()};
        for (int i = 0; i < 3; i++) {
            all[i].setUserId("i5-" + (i + 1));
            all[i].setUsername("bob amy gone".split(" ")[i]);
            all[i].setItems(i == 1 ? new Item[0] : new Item[]{new Item("/a.cpt", true), new Item("/dir", false)});
        }
        return op.updateAuthorities(all);
    }

    @Test
    public void onlyRootUpdates() {
        // Both a non-root user and an unknown user must be refused. The || skips the second call
        // when the first returns true, but the assert then fails anyway.
        assertFalse(update("bob") || update("nobody"));
        assertEquals(0, op.findWithTotalCount(null).getTotalCount());
        assertTrue(update("root"));
        OperateMessage audit = getMetric().find(OperateMessage.class).get(audits + 1);
        // Expects four new audit records. The second has item "bob", detail "/dir", the operator's
        // real name "R0 root" and the request's IP.
        assertEquals(audits + 4 + " bob /dir R0 root 127.0.0.5", getMetric().find(OperateMessage.class).size() + " "
                + audit.getItem() + " " + audit.getDetail() + " " + audit.getOperator() + " " + audit.getIp());
        DesignAuthority[] all = op.getAuthorities();
        // Expects two stored entries, with "gone" absent. First is amy, whose first item path is
        // empty. Then comes bob, with real name "R1 bob" and second item "/dir".
        assertEquals("2 amy  bob R1 bob /dir", all.length + " " + all[0].getUsername() + " " + all[0].getItems()[0].getPath() + " "
                + all[1].getUsername() + " " + all[1].getRealName() + " " + all[1].getItems()[1].getPath());
        // "ob" matches bob. i5-2 has authority but root's i5-0 has none. The query for userId i5-1
        // counts 2.
        assertEquals("bob true false 2", op.getAuthorities("ob")[0].getUsername() + " " + op.hasAuthority("i5-2") + " "
                + op.hasAuthority("i5-0") + " " + op.findWithTotalCount(QueryFactory.create().addRestriction(eq("userId", "i5-1"))).getTotalCount());
    }
}
