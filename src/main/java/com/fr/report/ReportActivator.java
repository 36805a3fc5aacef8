/*
 * Starts and stops the report engine module and registers its extensions with the platform.
 * prepare registers contributions ahead of startup: the product version, locale bundles, database
 * entity classes, socket.io handlers for remote design and front-end metrics, a table-data
 * serializer, workspace connection listeners and a log parser. start then wires runtime pieces:
 * value converters, function registry, the report servlet, dispatcher services, the
 * database-backed ReportContext, interceptors, config export and cluster forwarding. stop undoes a
 * subset of this, resetting ReportContext and the converter registry so a later start builds them
 * afresh.
 */
package com.fr.report;

import com.fr.analysis.cloud.CloudAnalysisManager;
import com.fr.analysis.export.ConfigExportManager;
import com.fr.base.CustomConfig;
import com.fr.base.IconManagerService;
import com.fr.base.ServerConfig;
import com.fr.base.TableData;
import com.fr.cluster.ClusterBridge;
import com.fr.common.annotations.Negative;
import com.fr.config.PrintConfig;
import com.fr.data.DataUtils;
import com.fr.data.impl.EmbeddedTableData;
import com.fr.decision.config.PreventSqlInjConfig;
import com.fr.decision.db.DecisionDBEntityKey;
import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.decision.webservice.interceptor.SecurityAccessInterceptor;
import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.Listener;
import com.fr.function.CIRCULAR;
import com.fr.function.CROSSLAYERTOTAL;
import com.fr.function.HIERARCHY;
import com.fr.function.LAYERTOTAL;
import com.fr.function.MOM;
import com.fr.function.PROPORTION;
import com.fr.function.SORT;
import com.fr.general.log.parser.PatternParserKey;
import com.fr.general.log.parser.PatternParserProvider;
import com.fr.intelli.record.MetricRegistry;
import com.fr.intelli.record.scene.MetricKey;
import com.fr.locale.InterMutableKey;
import com.fr.locale.LocaleMarker;
import com.fr.locale.LocaleScope;
import com.fr.log.FineLoggerFactory;
import com.fr.log.message.ParameterMessage;
import com.fr.module.Activator;
import com.fr.module.ModuleAttribute;
import com.fr.module.extension.Prepare;
import com.fr.report.cell.CellElementValueConverterRegistry;
import com.fr.report.entity.OffsetIPRelativeEntity;
import com.fr.report.entity.ParamsTemplateEntity;
import com.fr.report.entity.PrintOffsetEntity;
import com.fr.report.entity.RemoteDesignAuthorityEntity;
import com.fr.report.entity.VcsEntity;
import com.fr.report.log.parser.TemplateNameParser;
import com.fr.report.service.remote.SocketClientService;
import com.fr.report.util.RemoteDesignHelper;
import com.fr.report.web.message.AjaxConsume;
import com.fr.report.web.task.ConsumePointExportTask;
import com.fr.security.JwtUtils;
import com.fr.serialization.AbstractCommonSerializer;
import com.fr.serialization.CommonSerializer;
import com.fr.serialization.CommonSerializerKey;
import com.fr.stable.db.DBContext;
import com.fr.stable.db.DBProvider;
import com.fr.stable.db.context.ContextOption;
import com.fr.stable.fun.Service;
import com.fr.stable.version.ProductVersion;
import com.fr.stable.version.ProductVersionManager;
import com.fr.stable.web.referrer.SessionReferrerFactory;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.listener.DisconnectListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import com.fr.utils.FunctionStrTransferRegistry;
import com.fr.web.ReportServlet;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.B.qB;
import com.fr.web.core.B.rA;
import com.fr.web.core.ReportDispatcher;
import com.fr.web.core.cluster.SessionClusterForward;
import com.fr.web.referrer.DesignSessionReferrer;
import com.fr.web.socketio.ConnectHolder;
import com.fr.web.socketio.ConnectKey;
import com.fr.web.socketio.DisconnectHolder;
import com.fr.web.socketio.DisconnectKey;
import com.fr.web.socketio.EventHolder;
import com.fr.web.socketio.EventKey;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerEvent;

import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;

public class ReportActivator extends Activator implements Prepare {
    public ReportActivator() {
    }

    /**
     * The value converter registry is completed first and reset last in stop. ReportContext is
     * initialized after the servlet is registered; if that initialization fails, start still
     * continues with the remaining steps.
     */
    public void start() {
        this.initValueConverter();
        this.initFunctionStrTransfer();
        this.initReportServlet();
        this.initDeprecatedService();
        this.initReportContext();
        SecurityAccessInterceptor.registerQueryStringIntercept(new ReportIntercept());
        // The returned instance is not kept; the call is made only for the effect of obtaining the
        // configuration singleton during startup.
        PreventSqlInjConfig.getInstance();
        ClientAliveChecker.getInstance().start();
        CloudAnalysisManager.registerExportService(new ConsumePointExportTask());
        this.registerConfig();
        SessionReferrerFactory.registerReferrerBuilder(new DesignSessionReferrer.Builder());
        this.registerClusterForwardPath();
    }

    @Deprecated
    private void initDeprecatedService() {
        // Registers three services together as one group with the report dispatcher. The first is
        // obtained through a static call, and the other two are constructed here.
        ReportDispatcher.registerGroupService(new Service[]{rA.Ã(), new qB(), new IconManagerService()});
    }

    /**
     * The DBContext singleton found from this module is adapted into a ContextOption for
     * ReportContext.init. An exception is logged and swallowed, so the module keeps starting and
     * ReportContext stays uninitialized.
     */
    private void initReportContext() {
        final DBContext context = leftFindSingleton(DBContext.class);
        try {
            ReportContext.getInstance().init(new ContextOption() {
                @Override
                public DBProvider getDBProvider() {
                    return context;
                }
            });
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    private void initReportServlet() {
        ServletContext servletContext = getModule().upFindSingleton(ServletContext.class);
        // Without a ServletContext, neither the report servlet nor ReportConfiguration is
        // registered.
        if (servletContext == null) {
            return;
        }


        AnnotationConfigWebApplicationContext annotationConfigWebApplicationContext = getModule().upFindSingleton(AnnotationConfigWebApplicationContext.class);
        // Servlet name and URL mapping both come from ServerConfig. A load-on-startup value of 0
        // asks the servlet container to create the servlet when the application starts rather than
        // on its first request.
        ServletRegistration.Dynamic dynamic = servletContext.addServlet(ServerConfig.getInstance().getReportServletName(), new ReportServlet());
        dynamic.addMapping(ServerConfig.getInstance().getReportServletMapping());
        dynamic.setLoadOnStartup(0);
        // Adds ReportConfiguration to the Spring web application context found from this module.
        annotationConfigWebApplicationContext.register(new Class[] {ReportConfiguration.class});
    }

    private void registerClusterForwardPath() {
        // Outside cluster mode no forward paths are needed, so nothing is registered.
        if (!ClusterBridge.isClusterMode()) {
            return;
        }
        // Both view paths are forwarded based on the same three parameter names.
        SessionClusterForward.getInstance().registerPath("/view/report", new String[] {"reportlet", "form", "viewlet"});
        SessionClusterForward.getInstance().registerPath("/view/form", new String[] {"reportlet", "form", "viewlet"});
    }

    public void stop() {
        ClientAliveChecker.getInstance().stop();
        // The export service is unregistered by its NAME constant, matching the
        // ConsumePointExportTask registered in start.
        CloudAnalysisManager.unregisterService(ConsumePointExportTask.NAME);
        // Discards the singleton, so the next getInstance returns a new, uninitialized context
        // that start's initReportContext must initialize again.
        ReportContext.reset();
        CellElementValueConverterRegistry.reset();
    }

    public void prepare() {
        // The product version is built from this module's Version and Level attributes along with
        // a build-info resource name.
        ProductVersionManager.getInstance().register(ProductVersion.create("Fine-Engine_Report_Module_Name", "report", getModule().getAttribute(ModuleAttribute.Version), getModule().getAttribute(ModuleAttribute.Level), "report_build.txt"));
        // Server-side translation bundles for report and chart; the next call adds the web-side
        // bundles under the WEB scope.
        this.addMutable(InterMutableKey.Path, new LocaleMarker[]{LocaleMarker.create("com/fr/server/i18n/report", new LocaleScope[]{LocaleScope.SERVER}), LocaleMarker.create("com/fr/server/i18n/chart", new LocaleScope[]{LocaleScope.SERVER})});
        this.addMutable(InterMutableKey.Path, new LocaleMarker[]{LocaleMarker.create("com/fr/web/i18n/report", new LocaleScope[]{LocaleScope.WEB}), LocaleMarker.create("com/fr/web/i18n/chart", new LocaleScope[]{LocaleScope.WEB})});
        // These five entity classes back the five DAOs that ReportContext.init creates over the
        // same database.
        this.addMutable(DecisionDBEntityKey.Key, new Class[]{PrintOffsetEntity.class, OffsetIPRelativeEntity.class, RemoteDesignAuthorityEntity.class, ParamsTemplateEntity.class, VcsEntity.class});
        this.addMutable(MetricKey.KEY, new Class[]{ParameterMessage.class});
        // On each socket.io connection to the "/workspace" namespace, the designer id taken from
        // the handshake token is marked as logged in. The client's session id is then checked in
        // against that id. The disconnect handler below reverses both steps in the same order.
        this.addMutable(ConnectKey.KEY, new ConnectHolder[]{ConnectHolder.build(new ConnectListener() {
            public void onConnect(SocketIOClient client) {
                HandshakeData handshakeData = client.getHandshakeData();
                // parsing the token rejects connections without a valid one; its subject is the designer's id
                String remoteId = JwtUtils.parseJWT(handshakeData.getSingleUrlParam("token")).getSubject();
                String sessionId = client.getSessionId().toString();
                RemoteDesignHelper.userIn(remoteId);
                SocketClientService.getInstance().checkIn(sessionId, remoteId);
            }
        }).namespace("/workspace")});
        this.addMutable(DisconnectKey.KEY, new DisconnectHolder[]{DisconnectHolder.build(new DisconnectListener() {
            public void onDisconnect(SocketIOClient client) {
                HandshakeData handshakeData = client.getHandshakeData();
                // parsing the token rejects clients without a valid one; its subject is the designer's id
                String remoteId = JwtUtils.parseJWT(handshakeData.getSingleUrlParam("token")).getSubject();
                String sessionId = client.getSessionId().toString();
                RemoteDesignHelper.userOut(remoteId);
                SocketClientService.getInstance().checkOut(sessionId, remoteId);
            }
        }).namespace("/workspace")});
        // Only EmbeddedTableData instances are accepted. serialize writes them as XML, and
        // deserialize reads that XML back into table data.
        this.addMutable(CommonSerializerKey.KEY, new CommonSerializer[]{new AbstractCommonSerializer() {
            public void serialize(Object object, OutputStream output) throws Exception {
                DataUtils.writeXMLFileTableData((TableData)object, output);
            }

            public Object deserialize(InputStream input) throws Exception {
                return DataUtils.readXMLTableData(input);
            }

            public boolean accept(Object object) {
                return object instanceof EmbeddedTableData;
            }
        }});
        // Each "ajax" event on the "/consume" namespace carries an AjaxConsume payload. The
        // payload is converted with transfer() and submitted as a metric record.
        this.addMutable(EventKey.KEY, new EventHolder[]{EventHolder.build("ajax", AjaxConsume.class, new DataListener<AjaxConsume>() {
            @Override
            public void onData(SocketIOClient socketIOClient, AjaxConsume ajaxConsume, AckRequest ackRequest) throws Exception {
                MetricRegistry.getMetric().submit(ajaxConsume.transfer());
            }
        }).namespace("/consume")});

        // Workspace connection events reach RemoteDesignHelper by connection id: connect marks the
        // user in, each heartbeat refreshes them, and disconnect marks them out. This runs in
        // addition to the socket.io handlers above, which key on the token subject instead.
        EventDispatcher.listen(WorkspaceServerEvent.CONNECTED, new Listener<WorkspaceConnection>() {
            @Override
            public void on(Event event, WorkspaceConnection workspaceConnection) {
                RemoteDesignHelper.userIn(workspaceConnection.getId());
            }
        });

        EventDispatcher.listen(WorkspaceServerEvent.HEARTBEAT, new Listener<WorkspaceConnection>() {
            @Override
            public void on(Event event, WorkspaceConnection workspaceConnection) {
                RemoteDesignHelper.userBeat(workspaceConnection.getId());
            }
        });

        EventDispatcher.listen(WorkspaceServerEvent.DISCONNECTED, new Listener<WorkspaceConnection>() {
            @Override
            public void on(Event event, WorkspaceConnection workspaceConnection) {
                RemoteDesignHelper.userOut(workspaceConnection.getId());
            }
        });

        this.addMutable(PatternParserKey.KEY, new PatternParserProvider[]{
                new TemplateNameParser()
        });
    }

    /**
     * Registers four configuration singletons with the config export manager so they are included
     * when configuration is exported.
     */
    private void registerConfig() {
        ConfigExportManager instance = ConfigExportManager.getInstance();
        instance.register(PrintConfig.getInstance());
        instance.register(ReportWebAttr.getInstance());
        instance.register(TempRestrictionConfig.getInstance());
        instance.register(CustomConfig.getInstance());
    }

    private void initValueConverter() {
        CellElementValueConverterRegistry.complete();
    }

    @Negative(
            until = "2019-10-31"
    )
    private void initFunctionStrTransfer() {
        // Registers seven function classes in one chained call, since each register returns the
        // registry.
        FunctionStrTransferRegistry.getInstance().register(HIERARCHY.class).register(CIRCULAR.class).register(CROSSLAYERTOTAL.class).register(LAYERTOTAL.class).register(MOM.class).register(PROPORTION.class).register(SORT.class);
    }
}
