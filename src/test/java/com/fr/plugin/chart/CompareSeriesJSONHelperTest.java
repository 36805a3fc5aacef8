package com.fr.plugin.chart;

import com.fr.base.chart.CacheWebSource;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.glyph.*;
import com.fr.stable.web.Repository;
import com.fr.web.core.SessionPoolManager;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.util.HashMap;
import java.util.Map;

import static com.fr.plugin.chart.CompareSeriesJSONHelper.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class CompareSeriesJSONHelperTest {
    private static final String R = "chart_auto_refresh";

    @After
    public void tearDown() {
        CacheWebSource.removeAllChartSource();
        SessionPoolManager.closeAllSession();
    }

    @Test
    public void refreshReportsTheDifferences() {
        assertFalse(render(plot("A a=1 b=2 d=9", "B a=5"), "view").has("autoRefreshData"));
        JSONObject diff = render(plot("A a=1 b=3 c=4", "C a=7"), R).getJSONObject("autoRefreshData");
        assertSeries(diff, "add", "A c=4", "C a=7");
        assertSeries(diff, "update", "A b=3");
        assertSeries(diff, "remove", "A d=9", "B a=5");
        assertFalse(diff.has("changeSeriesKeyOrder") || diff.has("changeCategoryKeyOrder"));

        diff = render(plot("C a=7", "A a=1 c=4 b=3"), R).getJSONObject("autoRefreshData");
        assertEquals("[\"C\",\"A\"]", diff.get("changeSeriesKeyOrder").toString());
        assertEquals("[[],[\"a\",\"c\",\"b\"]]", diff.get("changeCategoryKeyOrder").toString());
    }

    @Test
    public void changeOrderFollowsItsRule() {
        Map<String, Integer> previous = new HashMap<String, Integer>();
        previous.put("A", 0);
        previous.put("C", 2);
        assertFalse(changeOrder(previous, new String[]{"A", "C"}));
        assertTrue(changeOrder(previous, new String[]{"N", "A"}));
    }

    @Test
    public void treeSeriesAndNoRequestAreLeftAlone() {
        VanChartPlotGlyph plot = plot("A a=1");
        addAutoRefreshData(plot.toJSONObject(), mock(Repository.class), plot);
        plot.setTreeSeries(true);
        render(plot, "view");
        assertFalse(render(plot, R).has("autoRefreshData"));
        assertFalse(CacheWebSource.containsChartSource("s", "Auto_Refresh_ID_PREc1"));
    }

    private static VanChartPlotGlyph plot(String... series) {
        VanChartPlotGlyph plot = new VanChartPlotGlyph();
        plot.setChartID("c1");
        for (String s : series) {
            String[] parts = s.split("[ =]");
            SeriesGlyph glyph = new SeriesGlyph(parts[0]);
            for (int i = 1; i < parts.length; i += 2) {
                glyph.addPoint(new PointGlyph(parts[i], Integer.valueOf(parts[i + 1])));
            }
            plot.addSeries(glyph);
        }
        return plot;
    }

    private static JSONObject render(VanChartPlotGlyph plot, String cmd) {
        SessionPoolManager.addSessionIDInfor("s", () -> "a.cpt");
        MockHttpServletRequest req = new MockHttpServletRequest();
        req.setParameter("sessionID", "s");
        req.setParameter("cmd", cmd);
        Repository repo = mock(Repository.class);
        when(repo.getHttpServletRequest()).thenReturn(req);
        JSONObject jo = plot.toJSONObject();
        addAutoRefreshData(jo, repo, plot);
        return jo;
    }

    private static void assertSeries(JSONObject diff, String kind, String... series) {
        assertTrue(kind, plot(series).toJSONObject().getJSONArray("series").similar(diff.getJSONArray(kind)));
    }
}
