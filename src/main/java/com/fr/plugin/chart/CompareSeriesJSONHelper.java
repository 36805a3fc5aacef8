/*
 * Computes the difference between the series JSON a chart sent on its previous render and the one
 * being sent now, so an auto-refresh response can carry only added, updated and removed data.
 * addAutoRefreshData is the entry point: it keeps the last series array in the web cache per
 * session and chart, and on an auto-refresh command passes both arrays to compareDataJson. That
 * method matches series by key and hands each matched pair to compareSeriesJson, which matches
 * points by key. Both use changeOrder to decide whether the keys that survived were reordered.
 * Tree series are never compared.
 */
package com.fr.plugin.chart;

import com.fr.base.Utils;
import com.fr.base.chart.CacheWebSource;
import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.custom.VanChartCustomPlotGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.stable.web.Repository;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 与上一次数据进行比较求出变化点的json数据。
 */
public class CompareSeriesJSONHelper {
    private static final String AUTO_REFRESH_RESOURCE_ID_PRE = "Auto_Refresh_ID_PRE";

    /**
     * 生成自动刷新数据的存储ID
     */
    public static String createAutoRefreshStoreID(String chartID) {
        return AUTO_REFRESH_RESOURCE_ID_PRE + chartID;
    }

    /**
     * Adds an autoRefreshData entry to jo only when the request is an auto-refresh and both a
     * cached and a current series array exist; without a repository or servlet request it does
     * nothing at all.
     */
    public static void addAutoRefreshData(JSONObject jo, Repository repository, VanChartPlotGlyph plotGlyph) throws JSONException {
        if (plotGlyph.isTreeSeries()) {
            // 树形系列不做比较
            return;
        }
        if (repository != null && repository.getHttpServletRequest() != null) {
            // 记录上次页面显示的图形的数据
            HttpServletRequest request = repository.getHttpServletRequest();
            String cmd = WebUtils.getHTTPRequestParameter(request, "cmd");
            // The cache resource comes from the request's session parameter and the store ID from
            // the chart, so each session and chart keep their own last series.
            String resourceID = NetworkHelper.getHTTPRequestSessionIDParameter(request);
            String storeID = createAutoRefreshStoreID(plotGlyph.getChartID());
            JSONArray currentSeries = jo.optJSONArray("series");
            // Only the auto-refresh command triggers a comparison; any other request just seeds
            // the cache below, so a first render never yields a diff.
            if (ComparatorUtils.equals(cmd, "chart_auto_refresh")) {
                // A null here, meaning nothing usable was cached, simply skips the diff.
                JSONArray previousSeries = (JSONArray) CacheWebSource.getSource(resourceID, storeID);
                if (currentSeries != null && previousSeries != null) {
                    JSONObject changeData = compareDataJson(previousSeries, currentSeries, plotGlyph);
                    jo.put("autoRefreshData", changeData);
                }
            }
            // The store comes after the read on every request that has a servlet request, so the
            // next auto-refresh compares against this render; storing first would compare the
            // current series with itself. A null currentSeries is stored too.
            CacheWebSource.putSource(resourceID, storeID, currentSeries);
        }
    }

    /**
     * 求两个series的json数据之间的每个变化点值，这里的两个series数据都是与前端数据对应的。
     */
    private static JSONObject compareDataJson(JSONArray previousSeries, JSONArray currentSeries, VanChartPlotGlyph plotGlyph) throws JSONException {
        /*
        结果集合：
        新增的series或点
        数值变化的点
        被删除的series或点
        series顺序改变时当前series的key顺序
        分类顺序改变时每个series的点key顺序
    */
        JSONArray addData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        JSONArray changeData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        JSONArray removeData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        // previousIndexMap receives each previous series key's position for changeOrder; when keys
        // repeat, the later series wins both here and in previousSeriesMap.
        Map<String, Integer> previousIndexMap = new HashMap<String, Integer>();
        Map<String, JSONObject> previousSeriesMap = getSeriesHashMap(previousSeries, plotGlyph, previousIndexMap);

        // 获得当前的series中数据的key值，用于表示series的顺序
        String[] currentSeriesKey = new String[currentSeries.length()];
        // changeSeriesKeyOrder lists every distinct current key, new ones included, while
        // changeCategoryKeyOrder gets one entry per matched series only, an empty array when its
        // point order is unchanged.
        JSONArray changeSeriesKeyOrder = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        JSONArray changeCategoryKeyOrder = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        Set<String> seriesKeySet = new HashSet<>();
        boolean changeCategory = false;
        VanChartPlotGlyph seriesGlyph = plotGlyph;
        int clength = currentSeries.length();
        for (int i = 0; i < clength; i++) {
            JSONObject seJo = currentSeries.getJSONObject(i);
            // For custom plots each series may belong to a different sub-plot, so the glyph that
            // computes keys and point values is picked per series; otherwise plotGlyph is used
            // throughout.
            if (plotGlyph instanceof VanChartCustomPlotGlyph) {
                seriesGlyph = ((VanChartCustomPlotGlyph)plotGlyph).getPlotGlyphWithSeriesJSON(seJo);
            }
            String key = seriesGlyph.getSeriesKey(seJo);
            // A key already seen in this render is skipped entirely, leaving its slot in
            // currentSeriesKey null, so only the first series with that key is compared.
            if (!seriesKeySet.contains(key)) {
                seriesKeySet.add(key);
                currentSeriesKey[i] = key;
                changeSeriesKeyOrder.put(key);
                if (previousSeriesMap.containsKey(key)) {
                    JSONArray[] changePointArray = compareSeriesJson(previousSeriesMap.get(key), seJo, seriesGlyph);
                    JSONArray changeCate = changePointArray[3];
                    // A non-null fourth element means the points of this series were reordered;
                    // one such series is enough to emit changeCategoryKeyOrder for all.
                    if (changeCate != null) {
                        changeCategory = true;
                    }
                    changeCategoryKeyOrder.put(changeCate == null ? (JSONArray) JSONFactory.createJSON(JSON.ARRAY) : changeCate);
                    // 变化的点带上所属series的属性后分别放入新增、更新、删除集合
                    putChangePoint2Series(addData, changePointArray[0], seJo);
                    putChangePoint2Series(changeData, changePointArray[1], seJo);
                    putChangePoint2Series(removeData, changePointArray[2], seJo);
                    // Removing matched keys leaves only series absent from this render in the map,
                    // which getRemoveData then reports as removed.
                    previousSeriesMap.remove(key);
                }else{
                    // 新的series，有data时整个添加
                    if (seJo.has("data")){
                        // The whole series object, with all its points, goes into add; a new
                        // series without data appears in no result set.
                        addData.put(seJo);
                    }
                }
            }
        }
        // 收集需要删掉的series数据
        getRemoveData(previousSeriesMap, removeData);
        JSONObject changeJo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        changeJo.put("add", addData);
        changeJo.put("update", changeData);
        changeJo.put("remove", removeData);
        if (changeOrder(previousIndexMap, currentSeriesKey)) {
            changeJo.put("changeSeriesKeyOrder", changeSeriesKeyOrder);
        }
        if (changeCategory) {
            changeJo.put("changeCategoryKeyOrder", changeCategoryKeyOrder);
        }
        return changeJo;
    }


    /**
     * 比较单个系列之间的变化，排除相同的数据
     * @param previousSeries 上次的系列
     * @param currentSeries 本次的系列
     * @param plotGlyph 系列对应的glyph
     * @return JSONArray[4]<br/>
     * 0.此次新增的数据点 <br/>
     * 1.数值变化的点 <br/>
     * 2.被删除的点 <br/>
     * 3.顺序变化时当前点的key顺序，否则为null
     * @throws JSONException
     */
    private static JSONArray[] compareSeriesJson(JSONObject previousSeries, JSONObject currentSeries, VanChartPlotGlyph plotGlyph) throws JSONException {
        JSONArray addData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        JSONArray changeData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        JSONArray removeData = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        Map<String, Integer> previousIndexMap = new HashMap<String, Integer>();
        // Points are keyed by the glyph's getPointkey; a repeated key keeps the last point and its
        // index, as with series.
        Map<String, JSONObject> previousPointMap = getPointHashMap(previousSeries, plotGlyph, previousIndexMap);
        // 获得当前的series中点的key值，用于表示点的顺序
        JSONArray currentData = getSeriesData(currentSeries);
        String[] currentPointKey = new String[currentData.length()];
        boolean changePointOrder = false;
        JSONArray changePointKeyOrder = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        Set<String> pointKeySet = new HashSet<String>();
        int clength = currentData.length();
        for (int i = 0; i < clength; i++) {
            JSONObject pointJO = currentData.getJSONObject(i);
            String key = plotGlyph.getPointkey(pointJO);
            if (!pointKeySet.contains(key)) {
                pointKeySet.add(key);
                currentPointKey[i] = key;
                changePointKeyOrder.put(key);
                // A point present in both renders goes to update only when its glyph values differ
                // by equals, so an unchanged point appears in no result set.
                if (previousPointMap.containsKey(key)) {
                    // 找到数据发生变化的点
                    if (!plotGlyph.getPointValue(previousPointMap.get(key))
                            .equals(plotGlyph.getPointValue(pointJO))) {
                        changeData.put(pointJO);
                    }
                    previousPointMap.remove(key);
                } else {
                    // 找到需要新增的点
                    addData.put(pointJO);
                }
            }
        }
        // 收集已删掉的点信息
        getRemoveData(previousPointMap, removeData);

        if (changeOrder(previousIndexMap, currentPointKey)) {
            changePointOrder = true;
        }
        return new JSONArray[]{addData, changeData, removeData, changePointOrder ? changePointKeyOrder : null};
    }


    /**
     * Values are added in HashMap iteration order, not their previous positions; a null map adds
     * nothing.
     */
    private static void getRemoveData(Map<String, JSONObject> previousSeriesMap, JSONArray removeData) throws JSONException {
        if (previousSeriesMap != null) {
            for (String key : previousSeriesMap.keySet()) {
                removeData.put(previousSeriesMap.get(key));
            }
        }
    }

    /**
     * Wraps a non-empty list of changed points in a new object holding the series' other top-level
     * attributes with data set to those points, so the front end knows which series they belong
     * to; an empty list adds nothing.
     */
    private static void putChangePoint2Series(JSONArray allChangeSeries, JSONArray changeData, JSONObject currentSeries) throws JSONException {
        if (changeData.length() == 0) {
            return;
        }
        JSONObject changePoint2Series = JSONObject.create();
        Iterator keys = currentSeries.keys();
        while (keys.hasNext()) {
            String key = Utils.objectToString(keys.next());
            if (key.equals("data")) {
                // “data” 要放在后面
                continue;
            }
            changePoint2Series.put(key, currentSeries.get(key));
        }
        changePoint2Series.put("data", changeData);
        allChangeSeries.put(changePoint2Series);
    }

    /**
     * 建立series中每个点的key到点数据的映射，并记录点的索引
     * @param obj series数据
     * @param plotGlyph 系列对应的glyph
     * @param indexMap 点key到索引的映射
     * @return 点key到点数据的映射
     * @throws JSONException
     */
    private static Map<String, JSONObject> getPointHashMap(JSONObject obj, VanChartPlotGlyph plotGlyph, Map<String, Integer> indexMap) throws JSONException {
        Map<String, JSONObject> pointMap = new HashMap<String, JSONObject>();
        JSONArray dataArray = getSeriesData(obj);
        int dlength = dataArray.length();
        for (int i = 0; i < dlength; i++) {
            JSONObject jo = dataArray.getJSONObject(i);
            String key = plotGlyph.getPointkey(jo);
            pointMap.put(key, jo);
            indexMap.put(key, i);
        }
        return pointMap;
    }

    private static Map<String, JSONObject> getSeriesHashMap(JSONArray series, VanChartPlotGlyph plotGlyph, Map<String, Integer> indexMap) throws JSONException {
        Map<String, JSONObject> seriesMap = new HashMap<String, JSONObject>();
        int slength = series.length();
        //定制图形的处理!
        for (int i = 0; i < slength; i++) {
            JSONObject jo = series.getJSONObject(i);
            VanChartPlotGlyph seriesGlyph = plotGlyph;
            if (plotGlyph instanceof VanChartCustomPlotGlyph) {
                seriesGlyph = ((VanChartCustomPlotGlyph)plotGlyph).getPlotGlyphWithSeriesJSON(jo);
            }
            String key = seriesGlyph.getSeriesKey(jo);
            seriesMap.put(key, jo);
            indexMap.put(key, i);
        }
        return seriesMap;
    }

    /**
     * A missing data entry yields a new empty array rather than an exception, so a series without
     * points compares as having none.
     */
    private static JSONArray getSeriesData(JSONObject series) throws JSONException {
        return series.has("data") ? series.getJSONArray("data") : (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
    }

    /**
     * Returns true when the keys, read pairwise left to right, break the previous relative order:
     * a kept key not after its predecessor, a kept key after an unseen one, or any kept key once
     * an unseen key has appeared. With previous A=0, B=1, C=2: [A, C, B] is true at C then B; [A,
     * B, D] is false since new D is last; [A, D, B] is true because B follows D; [A, C] with B
     * removed is false. Fewer than two keys never count as reordered.
     */
    public static boolean changeOrder(Map<String, Integer> previousIndexMap, String[] currentSeriesKey) {
        Integer preIndex, currentIndex;
        boolean addNew = false;
        int length = currentSeriesKey.length - 1;
        for (int i = 0; i < length; i++) {
            preIndex = previousIndexMap.get(currentSeriesKey[i]);
            currentIndex = previousIndexMap.get(currentSeriesKey[i + 1]);
            // 出现新数据后，其后不能再有旧数据，否则顺序已改变
            if (addNew && (preIndex != null || currentIndex != null)) {
                return true;
            }
            if (preIndex != null && currentIndex != null) {
                if (currentIndex <= preIndex) {
                    return true;
                }
            } else if (preIndex == null && currentIndex != null) {
                return true;
            } else {
                // 需要添加新的数据进来了
                addNew = true;
            }
        }
        return false;
    }
}
