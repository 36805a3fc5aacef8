/*
 * Registers this module's workspace RPC implementations and its cluster ticket when the module is
 * prepared; start and stop do nothing. Each interface is bound to an implementation through
 * WorkRPCRegister.wrap. TplOperator, DBConnectAuth and TemplateExportOperator each get two
 * bindings, one for WorkRPCType.Server and one for WorkRPCType.Local. Other interfaces are wrapped
 * without a type, and FileNodes and WorkResource only with Server.
 */
package com.fr.workspace.server;

import com.fr.base.operator.org.OrganizationOperator;
import com.fr.base.rpc.encrypt.EncryptOperator;
import com.fr.cluster.entry.ClusterTicket;
import com.fr.cluster.entry.ClusterTicketKey;
import com.fr.file.filetree.FileNodes;
import com.fr.module.Activator;
import com.fr.module.extension.Prepare;
import com.fr.workspace.base.WorkspaceKey;
import com.fr.workspace.pool.WorkRPCRegister;
import com.fr.workspace.pool.WorkRPCType;
import com.fr.workspace.resource.WorkResource;
import com.fr.workspace.server.authority.AuthorityOperator;
import com.fr.workspace.server.authority.FineAuthorityOperator;
import com.fr.workspace.server.authority.decision.DecisionOperator;
import com.fr.workspace.server.authority.decision.FineDecisionOperator;
import com.fr.workspace.server.authority.organization.OrganizationOperatorImpl;
import com.fr.workspace.server.connection.DBConnectAuth;
import com.fr.workspace.server.connection.LocalDBConnectAuth;
import com.fr.workspace.server.connection.ServerDBConnectAuth;
import com.fr.workspace.server.encrypt.FineEncryptOperator;
import com.fr.workspace.server.exporter.LocalExportOperator;
import com.fr.workspace.server.exporter.ServerExportOperator;
import com.fr.workspace.server.exporter.TemplateExportOperator;
import com.fr.workspace.server.lock.LocalTplOperator;
import com.fr.workspace.server.lock.ServerTplOperator;
import com.fr.workspace.server.lock.TplOperator;
import com.fr.workspace.server.socket.FineSocketInfoOperator;
import com.fr.workspace.server.socket.SocketInfoOperator;
import com.fr.workspace.server.vcs.VcsClusterTicket;
import com.fr.workspace.server.vcs.VcsOperator;
import com.fr.workspace.server.vcs.VcsOperatorImpl;

public class ServerWorkspaceRegister extends Activator implements Prepare {

    /**
     * Left empty because all registration is done in prepare, which runs through the Prepare
     * extension.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void prepare() {
        // All registrations go in as one array under WorkspaceKey.RPC. Singletons are passed
        // through getInstance so every caller shares them, while the rest are fresh instances
        // created once per prepare call.
        addMutable(WorkspaceKey.RPC, new WorkRPCRegister[]{WorkRPCRegister.wrap(WorkRPCType.Server, FileNodes.class, new ServerFileNodes()),
                WorkRPCRegister.wrap(AuthorityOperator.class, new FineAuthorityOperator()),
                WorkRPCRegister.wrap(DecisionOperator.class, new FineDecisionOperator()),
                WorkRPCRegister.wrap(SocketInfoOperator.class, new FineSocketInfoOperator()),
                WorkRPCRegister.wrap(OrganizationOperator.class, new OrganizationOperatorImpl()),
                WorkRPCRegister.wrap(WorkRPCType.Server, WorkResource.class, ServerWorkResource.getInstance()),
                WorkRPCRegister.wrap(WorkRPCType.Server, TplOperator.class, ServerTplOperator.getInstance()),
                WorkRPCRegister.wrap(WorkRPCType.Local, TplOperator.class, new LocalTplOperator()),
                WorkRPCRegister.wrap(WorkRPCType.Server, DBConnectAuth.class, new ServerDBConnectAuth()),
                WorkRPCRegister.wrap(WorkRPCType.Local, DBConnectAuth.class, new LocalDBConnectAuth()),
                WorkRPCRegister.wrap(WorkRPCType.Local, TemplateExportOperator.class, new LocalExportOperator()),
                WorkRPCRegister.wrap(WorkRPCType.Server, TemplateExportOperator.class, new ServerExportOperator()),
                WorkRPCRegister.wrap(EncryptOperator.class, new FineEncryptOperator()),
                WorkRPCRegister.wrap(VcsOperator.class, VcsOperatorImpl.getInstance())}
        );

        // The VcsClusterTicket singleton is the only ticket added under ClusterTicketKey.KEY.
        addMutable(ClusterTicketKey.KEY, new ClusterTicket[]{VcsClusterTicket.getInstance()});
    }


}
