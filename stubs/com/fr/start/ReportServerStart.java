/*
 * Stand-in for the platform's start: runs an embedded servlet container and, while its servlet
 * context initializes, loads the report modules into it, then serves their socket.io registrations
 * and forwards log4j's records to designers. Settings: system properties report.port (default
 * 8075), report.socket.port (default report.port + 1) and report.workspace (default ./workspace).
 */
package com.fr.start;

import com.fr.base.ServerConfig;
import com.fr.fs.sys.monitor.EstimateMonitor;
import com.fr.log.FineLoggerFactory;
import com.fr.module.Module;
import com.fr.module.ModuleAttribute;
import com.fr.report.ReportActivator;
import com.fr.report.RestrictionActivator;
import com.fr.stable.db.DBContext;
import com.fr.stable.web.ServletContext;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.LocalWorkspace;
import com.fr.workspace.WorkContext;
import com.fr.workspace.server.ServerWorkspaceRegister;
import com.fr.workspace.server.socket.LogRecordService;
import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ReportServerStart {

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("report.port", 8075);
        final int socketPort = Integer.getInteger("report.socket.port", port + 1);
        File workspace = new File(System.getProperty("report.workspace", "./workspace"));
        final Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);

        final ServletContextHandler handler = new ServletContextHandler();
        handler.setContextPath("/");
        final Module module = new Module("report").setAttribute(ModuleAttribute.Version, "1.0");
        handler.addEventListener(new ServletContextListener() {
            @Override
            public void contextInitialized(ServletContextEvent event) {
                start(module, handler.getServletContext(), workspace, socketPort);
            }

            @Override
            public void contextDestroyed(ServletContextEvent event) {
            }
        });
        server.setHandler(handler);

        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                WebSocketToolBox.stop();
                module.stop();
                ServletContext.fireServletStop();
                try {
                    server.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        try {
            server.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.out.println("Report server up on port " + port + ", report servlet at " + ServerConfig.getInstance().getReportServletMapping()
                + ", socket.io on port " + socketPort);
        server.join();
    }

    private static void start(Module module, javax.servlet.ServletContext servletContext, File workspace, int socketPort) {
        AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
        spring.setServletContext(servletContext);
        module.setSingleton(javax.servlet.ServletContext.class, servletContext)
                .setSingleton(AnnotationConfigWebApplicationContext.class, spring)
                .setSingleton(DBContext.class, new DBContext());
        if (!workspace.isDirectory() && !workspace.mkdirs()) {
            throw new IllegalStateException("cannot create workspace " + workspace.getAbsolutePath());
        }
        WorkContext.switchTo(new LocalWorkspace(workspace.getPath()));
        module.addActivator(new RestrictionActivator())
                .addActivator(new ReportActivator())
                .addActivator(new ServerWorkspaceRegister());
        module.start();
        spring.refresh();
        EstimateMonitor.getInstance().startMonitor();
        WebSocketToolBox.start(module, socketPort);
        // the logger factory sets up the console first, when log4j has no appender yet
        FineLoggerFactory.getLogger();
        Logger.getRootLogger().addAppender(LogRecordService.getInstance());
    }
}
