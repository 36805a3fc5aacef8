/*
 * Drives ReportActivator through a bare Module whose singletons are a mocked servlet context, a
 * Spring context and a DBContext, then checks what it registers on start and what stop removes.
 * prepareStartStop covers DB entity classes, the socket event and namespaces, the servlet mapping,
 * the Spring configuration bean, VCS storage, the cloud export service and the ClientAliveChecker
 * thread. It then restarts in cluster mode to check forwarding parameters.
 * serializerRoundTripsEmbeddedTableData checks the registered serializer. tearDown stops the
 * module, closes Spring and turns the static cluster flag back off.
 */
package com.fr.report;

import com.fr.analysis.cloud.CloudAnalysisManager;
import com.fr.cluster.ClusterBridge;
import com.fr.data.impl.EmbeddedTableData;
import com.fr.decision.db.DecisionDBEntityKey;
import com.fr.module.Module;
import com.fr.report.entity.*;
import com.fr.report.web.message.AjaxConsume;
import com.fr.serialization.*;
import com.fr.stable.db.DBContext;
import com.fr.web.ReportServlet;
import com.fr.web.core.cluster.SessionClusterForward;
import com.fr.web.socketio.*;
import org.junit.*;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import javax.servlet.*;
import java.io.*;
import java.util.Date;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class ReportActivatorTest {
    private final ServletContext servlets = mock(ServletContext.class);
    private final ServletRegistration.Dynamic dynamic = mock(ServletRegistration.Dynamic.class);
    private final AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
    private final DBContext db = new DBContext();
    private final Module module = new Module("report");
    private final SessionClusterForward forward = SessionClusterForward.getInstance();

    @Before
    public void setUp() {
        // Returns the mocked dynamic registration, so the activator's addMapping call can be
        // verified.
        when(servlets.addServlet(anyString(), any(Servlet.class))).thenReturn(dynamic);
        module.setSingleton(ServletContext.class, servlets).setSingleton(AnnotationConfigWebApplicationContext.class, spring)
                .setSingleton(DBContext.class, db).addActivator(new ReportActivator());
        // Starts the path with no parameters. A non-cluster start leaves the list empty, while a
        // cluster start fills it.
        forward.registerPath("/view/report", new String[0]);
    }

    @After
    public void tearDown() {
        module.stop();
        spring.close();
        ClusterBridge.setClusterMode(false);
    }

    @Test
    public void prepareStartStop() throws Exception {
        module.start();
        assertEquals(asList(PrintOffsetEntity.class, OffsetIPRelativeEntity.class, RemoteDesignAuthorityEntity.class, ParamsTemplateEntity.class, VcsEntity.class), module.getMutable(DecisionDBEntityKey.Key));
        EventHolder<?> ajax = module.getMutable(EventKey.KEY).get(0);
        assertEquals(asList("ajax", AjaxConsume.class, "/consume", "/workspace"), asList(ajax.getEvent(), ajax.getType(), ajax.getNamespace(),
                module.getMutable(ConnectKey.KEY).get(0).getNamespace()));
        verify(servlets).addServlet(eq("ReportServer"), isA(ReportServlet.class));
        // The mapping is the /decision prefix followed by /view/report.
        verify(dynamic).addMapping("/decision/view/report");
        // The refresh comes after start, so the context can build the ReportConfiguration bean.
        spring.refresh();
        assertNotNull(spring.getBean(ReportConfiguration.class));
        assertEquals(0, forward.getParameters("/view/report").length);
        // The VCS controller writes through the DBContext singleton, so one save gives one row.
        ReportContext.getInstance().getVcsController().saveOrUpdateFileVersion(new VcsEntity("u", "c", "a.cpt", new Date(), "x", 1));
        assertEquals(1, db.rows(VcsEntity.class).size());
        assertNotNull(CloudAnalysisManager.getExportService("consumePoint"));
        // Finds the checker thread before stop so that its end can be awaited afterwards; get()
        // fails the test if no such thread is running.
        Thread checker = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ClientAliveChecker")).findAny().get();
        module.stop();
        assertNull(CloudAnalysisManager.getExportService("consumePoint"));
        assertNull(ReportContext.getInstance().getVcsController());
        // Waits up to 2 seconds for the thread to finish after stop.
        checker.join(2000);
        assertFalse(checker.isAlive());
        // In cluster mode, the second start gives /view/report the parameters reportlet, form and
        // viewlet, and gives /view/form the same list.
        ClusterBridge.setClusterMode(true);
        module.start();
        assertArrayEquals(new String[]{"reportlet", "form", "viewlet"}, forward.getParameters("/view/report"));
        assertArrayEquals(forward.getParameters("/view/report"), forward.getParameters("/view/form"));
    }

    @Test
    public void serializerRoundTripsEmbeddedTableData() throws Exception {
        module.start();
        CommonSerializer serializer = module.getMutable(CommonSerializerKey.KEY).get(0);
        EmbeddedTableData data = new EmbeddedTableData();
        data.addColumn("name", String.class);
        data.addColumn("n", Integer.class);
        // The rows hold XML-special characters, surrounding spaces and a null, so the round trip
        // must keep each of them.
        for (Object[] row : new Object[][]{{"a<&\"b", 1}, {" c ", 2}, {"d", null}}) {
            data.addRow(asList(row));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.serialize(data, out);
        assertEquals(data, serializer.deserialize(new ByteArrayInputStream(out.toByteArray())));
        // The serializer declines the "table" key.
        assertFalse(serializer.accept("table"));
    }
}
