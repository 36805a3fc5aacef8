/*
 * Tests addAutoRefreshData, which compares a chart's series JSON with the copy stored from the
 * previous render of the same session and chart ID. On the auto-refresh command it attaches the
 * added, updated and removed points and any change in series or category order. chart builds
 * series JSON from short strings, and render runs the helper for session "s" with a given cmd.
 * tearDown clears chart sources and sessions because the stored copies persist between tests.
 */
package com.fr.plugin.chart;

import com.fr.base.chart.CacheWebSource;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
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
    /**
     * The cmd that asks for a diff; a "view" render only stores the data as the baseline.
     */
    private static final String R = "chart_auto_refresh";
    private final VanChartPlotGlyph plot = new VanChartPlotGlyph();

    {
        plot.setChartID("c1");
    }

    @After
    public void tearDown() {
        CacheWebSource.removeAllChartSource();
        SessionPoolManager.closeAllSession();
    }

    @Test
    public void refreshReportsTheDifferences() {
        // The first render under "view" adds no diff but stores A{a=1,b=2,d=9} and B{a=5} as the
        // baseline.
        assertFalse(render(chart("A a=1 b=2 d=9", "B a=5"), "view").has("autoRefreshData"));
        // Against that baseline, A's c=4 and all of series C are added, and A's b goes from 2 to
        // 3, so it is updated. A's d=9 and all of B are removed. The unchanged a=1 appears in no
        // list, and since no order changed, neither order key is present.
        JSONObject diff = render(chart("A a=1 b=3 c=4", "C a=7"), R).getJSONObject("autoRefreshData");
        assertSeries(diff, "add", "A c=4", "C a=7");
        assertSeries(diff, "update", "A b=3");
        assertSeries(diff, "remove", "A d=9", "B a=5");
        assertFalse(diff.has("changeSeriesKeyOrder") || diff.has("changeCategoryKeyOrder"));

        // The baseline is now the previous refresh. C moves ahead of A, and A's categories become
        // a,c,b, so A's entry lists them. C keeps its order, so its entry is empty.
        diff = render(chart("C a=7", "A a=1 c=4 b=3"), R).getJSONObject("autoRefreshData");
        assertEquals("[\"C\",\"A\"]", diff.get("changeSeriesKeyOrder").toString());
        assertEquals("[[],[\"a\",\"c\",\"b\"]]", diff.get("changeCategoryKeyOrder").toString());
    }

    @Test
    public void changeOrderFollowsItsRule() {
        // Maps each key to its previous index. Known keys that keep their relative order are no
        // change, even with a gap in the old indexes (0 and 2). A new key N placed ahead of A
        // counts as a change.
        Map<String, Integer> previous = new HashMap<String, Integer>();
        previous.put("A", 0);
        previous.put("C", 2);
        assertFalse(changeOrder(previous, new String[]{"A", "C"}));
        assertTrue(changeOrder(previous, new String[]{"N", "A"}));
    }

    @Test
    public void treeSeriesAndNoRequestAreLeftAlone() {
        // A repository whose request is null leaves the JSON alone and stores nothing.
        addAutoRefreshData(chart("A a=1"), mock(Repository.class), plot);
        // With tree series on, neither render stores or compares anything, so the refresh finds no
        // diff and no cached source exists.
        plot.setTreeSeries(true);
        render(chart("A a=1"), "view");
        assertFalse(render(chart("A a=1"), R).has("autoRefreshData"));
        assertFalse(CacheWebSource.containsChartSource("s", "Auto_Refresh_ID_PREc1"));
    }

    /** The page's chart JSON: "A a=1 b=2" is series A with the points x=a y=1 and x=b y=2. */
    private static JSONObject chart(String... series) {
        JSONArray array = new JSONArray();
        for (String s : series) {
            // Splitting on a space or '=' gives the name followed by alternating x and y parts, so
            // each y must parse as an integer.
            String[] parts = s.split("[ =]");
            JSONArray data = new JSONArray();
            for (int i = 1; i < parts.length; i += 2) {
                data.put(JSONObject.create().put("x", parts[i]).put("y", Integer.valueOf(parts[i + 1])));
            }
            array.put(JSONObject.create().put("name", parts[0]).put("data", data));
        }
        return JSONObject.create().put("series", array);
    }

    private JSONObject render(JSONObject jo, String cmd) {
        // Registers session "s" before every render, because the stored copy is kept per session.
        SessionPoolManager.addSessionIDInfor("s", () -> "a.cpt");
        MockHttpServletRequest req = new MockHttpServletRequest();
        req.setParameter("sessionID", "s");
        req.setParameter("cmd", cmd);
        Repository repo = mock(Repository.class);
        when(repo.getHttpServletRequest()).thenReturn(req);
        addAutoRefreshData(jo, repo, plot);
        return jo;
    }

    private static void assertSeries(JSONObject diff, String kind, String... series) {
        // similar compares JSON content. The expected series go through the same chart builder, so
        // their layout matches the helper's output.
        assertTrue(kind, chart(series).getJSONArray("series").similar(diff.getJSONArray(kind)));
    }
}
