/*
 * Turns a chart held in a template session into a chart painter for a web request, and builds the
 * calculator that evaluates its formulas. The public getChartPainter looks up the session, builds
 * a calculator from merged parameters, then reads the chart collection named by the request's
 * chartID and sheetIndex parameters, clones it, caches its table data models in the session and
 * sets the painter's ID. The chartID prefix picks the source: "Cells__" a cell value, "Float__" a
 * float element, anything else a poly report block or a form widget depending on the session type.
 * The static initializer runs two signature checks before any of this can be used.
 */
package com.fr.web.core.utils;

import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.data.TableDataSource;
import com.fr.form.FormProvider;
import com.fr.form.ui.BaseChartEditor;
import com.fr.general.data.DataModel;
import com.fr.jvm.assist.FineAssist;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.block.Block;
import com.fr.report.cell.FloatElement;
import com.fr.report.poly.AbstractPolyReport;
import com.fr.report.poly.PolyChartBlock;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.Repository;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.core.WidgetSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChartPainterUtils {

    /**
     * Both prefixes are seven characters long, which initParaArray relies on when it strips them
     * with substring(7).
     */
    public static final String CELL_PREFIX = "Cells__";
    public static final String FLOAT_PREFIX = "Float__";
    public static final String DELIMIER = "__";

    static {
        // An exception thrown here fails class initialization, so every later use of this class
        // fails too.
        checkFineAssistSignature();
        checkLicense();
    }

    /**
     * On an unknown or expired session the error handler writes the response and null is returned,
     * so callers must check for null.
     */
    public static BaseChartPainter getChartPainter(String chartID, int width, int height, String sessionID, HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        TemplateSessionIDInfo info = SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
        if (info == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "SessionID: \"" + sessionID + "\" time out.");
            return null;
        } else {
            Calculator c = createCalculatorFormRepo(req, res, info, new ReportRepositoryDeal(req, info, 96));
            return getChartPainter(chartID, width, height, info, c, req);
        }
    }

    /**
     * The painter's collection is read from the request's own sessionID and chartID parameters;
     * this chartID argument only builds the ID. Example: "Cells__A1__x__y" becomes ["A1","x","y"]
     * and the ID "Cells__A1__x__y"; fewer parts than an ID needs throws
     * ArrayIndexOutOfBoundsException.
     */
    public static BaseChartPainter getChartPainter(String chartID, int width, int height, TemplateSessionIDInfo info, Calculator cal, HttpServletRequest req) throws Exception {
        BaseChartPainter baseChartPainter = getChartPainter(info, req, cal, width, height);
        if (chartID.startsWith(CELL_PREFIX)) {
            String[] cellNames = initParaArray(chartID);
            baseChartPainter.setID(CELL_PREFIX + cellNames[0] + DELIMIER + cellNames[1] + DELIMIER + cellNames[2]);
        } else if (chartID.startsWith(FLOAT_PREFIX)) {
            String[] cellNames = initParaArray(chartID);
            baseChartPainter.setID(FLOAT_PREFIX + cellNames[0] + DELIMIER + cellNames[1]);
        } else {
            // Unprefixed IDs keep three parts for report sessions and two for other sessions.
            if (info instanceof ReportSessionIDInfor) {
                String[] cellNames = chartID.split(DELIMIER);
                baseChartPainter.setID(cellNames[0] + DELIMIER + cellNames[1] + DELIMIER + cellNames[2]);
            } else {
                String[] cellNames = chartID.split(DELIMIER);
                baseChartPainter.setID(cellNames[0] + DELIMIER + cellNames[1]);
            }
        }
        return baseChartPainter;
    }

    private static BaseChartPainter getChartPainter(TemplateSessionIDInfo info, HttpServletRequest req, Calculator cal, int width, int height) throws Exception {
        // A clone of the collection is cached and painted rather than the object returned by the
        // lookup.
        BaseChartCollection chartCollection = (BaseChartCollection) getChartCollection(req).clone();
        //缓存表数据定义中的数据模型
        putChartCacheDataModel(chartCollection, info);
        return chartCollection.createChartPainterJustTableDataAndDealFormual(cal, width, height);
    }

    /**
     * Whichever lookup runs, a null result is replaced by an object created by StableFactory under
     * the key "CC".
     */
    public static BaseChartCollection getChartCollection(HttpServletRequest req) throws Exception {
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        String chartID = WebUtils.getHTTPRequestParameter(req, "chartID");
        TemplateSessionIDInfo info = SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
        BaseChartCollection chartCollection = null;
        if (chartID.startsWith(CELL_PREFIX)) {
            chartCollection = getChartCollection4Cell(chartID, info, req);
        } else if (chartID.startsWith(FLOAT_PREFIX)) {
            chartCollection = getChartCollection4Float(chartID, info, req);
        } else {
            if (info instanceof ReportSessionIDInfor) {
                chartCollection = getChartCollection4PolyWidget(chartID, (ReportSessionIDInfor) info, req);
            } else {
                chartCollection = getChartCollection4Widget(chartID, info);
            }
        }

        if (chartCollection == null) {
            chartCollection = (BaseChartCollection) StableFactory.createXmlObject("CC");
        }
        return chartCollection;
    }

    private static BaseChartCollection getChartCollection4Cell(String chartID, TemplateSessionIDInfo info, HttpServletRequest req) throws CloneNotSupportedException {
        BaseChartCollection chartCollection = null;
        // Only the first part after the prefix is used as the cell name; anything that is not a
        // BaseChartCollection gives null.
        Object ob = info.initCellElementValue(req, initParaArray(chartID)[0]);
        if (ob != null && ob instanceof BaseChartCollection) {
            chartCollection = (BaseChartCollection) ob;
        }
        return chartCollection;
    }

    private static BaseChartCollection getChartCollection4Float(String chartID, TemplateSessionIDInfo info, HttpServletRequest req) throws CloneNotSupportedException {
        BaseChartCollection chartCollection = null;
        // initECReport casts the session to ReportSessionIDInfor, so this path needs a report
        // session.
        ECReport report = initECReport(info, req);
        FloatElement element = report.getFloatElement(initParaArray(chartID)[0]);
        if (element != null && element.getValue() instanceof BaseChartCollection) {
            chartCollection = (BaseChartCollection) element.getValue();
        }
        return chartCollection;
    }

    private static BaseChartCollection getChartCollection4Widget(String chartID, TemplateSessionIDInfo info) throws CloneNotSupportedException {
        BaseChartCollection chartCollection = null;
        String[] cellNames = chartID.split(DELIMIER);
        // The widget name is the first part of chartID; a missing widget gives null, while a
        // widget that is not a BaseChartEditor throws ClassCastException.
        BaseChartEditor editor = (BaseChartEditor) ((FormProvider) ((WidgetSessionIDInfor) info).getForm()).getWidgetByName(cellNames[0]);
        if (editor != null) {
            chartCollection = editor.getChartCollection();
        }
        return chartCollection;
    }

    private static BaseChartCollection getChartCollection4PolyWidget(String chartID, ReportSessionIDInfor info, HttpServletRequest req) throws CloneNotSupportedException {
        BaseChartCollection chartCollection = null;
        // sheetIndex is parsed as a double and truncated, so "1.0" gives 1; only negative values
        // are raised to 0 here.
        int index = (int) Double.parseDouble(WebUtils.getHTTPRequestParameter(req, "sheetIndex"));
        if (index < 0) {
            index = 0;
        }
        Report report = info.getWorkBookDefine().getReport(index);
        if (report instanceof AbstractPolyReport) {
            // The block name is the second part, so "x__block1" looks up "block1"; a non-poly
            // report or a non-chart block gives null.
            String blockName = chartID.split(DELIMIER)[1];
            Block block = ((AbstractPolyReport) report).getBlockByName(blockName);
            if (block instanceof PolyChartBlock) {
                chartCollection = ((PolyChartBlock) block).getChartCollection();
            }
        }
        return chartCollection;
    }

    public static Calculator createCalculatorFormRepo(HttpServletRequest req,
                                                      HttpServletResponse res,
                                                      TemplateSessionIDInfo info,
                                                      Repository repo) {
        // Later putAll calls overwrite earlier keys, so request parameters win over session
        // execute parameters, which win over the repository's report parameters.
        Map para = repo.getReportParameterMap();
        para.putAll(info.getParameterMap4Execute());
        para.putAll(WebUtils.parameters4SessionIDInfor(req));
        Calculator calculator = info.createSessionCalculator(req, res);
        calculator.pushNameSpace(createNameSpaceFromParaMeterMap(para));
        //传入TableDataSource
        calculator.setAttribute(TableDataSource.KEY, info.getTableDataSource());
        return calculator;
    }

    /**
     * 提供的参数名无效，需要调用者自己判定
     */
    private static NameSpace createNameSpaceFromParaMeterMap(Map parameterMap) {
        // Each key is turned into a name with toString, so a null key throws NullPointerException.
        Iterator ite = parameterMap.entrySet().iterator();
        List paraList = new ArrayList();
        while (ite.hasNext()) {
            Map.Entry entry = (Map.Entry) ite.next();
            paraList.add(new Parameter(entry.getKey().toString(), entry.getValue()));
        }
        ParameterProvider[] pp = (ParameterProvider[]) paraList.toArray(new ParameterProvider[paraList.size()]);
        return ParameterMapNameSpace.create(pp);
    }

    //去掉7位前缀后按分隔符拆分
    private static String[] initParaArray(String s) {
        // Example: "Float__F1__x" becomes "F1__x" and then ["F1","x"].
        s = s.substring(7);
        return s.split(DELIMIER);
    }

    private static ECReport initECReport(TemplateSessionIDInfo info, HttpServletRequest req) {
        ReportSessionIDInfor reportSessionIDInfor = (ReportSessionIDInfor) info;
        int index = (int) Double
                .parseDouble(WebUtils.getHTTPRequestParameter(req, "sheetIndex"));
        // Unlike the poly path, an index past the last report also falls back to the first sheet.
        if (index < 0 || index >= reportSessionIDInfor.getReportCount()) {
            index = 0;
        }
        return (ECReport) reportSessionIDInfor.getWorkBookDefine().getReport(index);
    }

    /**
     * 将图表表数据定义中的数据模型缓存到session信息里
     */
    private static void putChartCacheDataModel(BaseChartCollection chartCollection, TemplateSessionIDInfo info) {
        // Only charts whose filter definition is a BaseTableDefinition contribute; null data
        // models are skipped.
        for (int i = 0, j = chartCollection.getChartCount(); i < j; i++) {
            TopDefinitionProvider top = chartCollection.getChartWithIndex(i).getFilterDefinition();
            if (top instanceof BaseTableDefinition) {
                for (DataModel dm : ((BaseTableDefinition) top).getDataModelList()) {
                    if (dm != null) {
                        info.putDataModelToCache("", dm);
                    }
                }
            }
        }
    }

    // 计算b^d mod n
    private static long modPow(long b, long d, long n) {
        // Recursive square-and-multiply: an even exponent squares the base and halves d, an odd
        // one peels off one factor. Example: modPow(3,5,7) = 3*modPow(3,4,7); modPow(3,4,7) =
        // modPow(2,2,7) = modPow(4,1,7) = 4; 3*4 % 7 = 5, matching 243 mod 7. Reducing b first
        // keeps each product below n squared.
        b = b % n;
        if (d == 0) {
            return 1;
        } else if (d == 1) {
            return b;
        } else if ((d % 2) == 0) {
            return modPow((b * b) % n, d / 2, n) % n;
        } else if ((d % 2) == 1) {
            return b * modPow(b, d - 1, n) % n;
        } else {
            return 0;
        }
    }

    /**
     * The license object's class must be one of two classes loaded through FineAssist's class
     * loader; if loading fails both stay null, no class matches and the exception is thrown. Its
     * signature, passed through modPow, must then equal the current epoch seconds modulo 20000000.
     */
    private static void checkLicense() {
        License l = FRCoreContext.getLicense();
        Class c1;
        Class c2;
        c1 = null;
        c2 = null;
        try {
            c1 = FineAssist.class.getClassLoader().loadClass("com.fr.license.entity.FineLicense");
            c2 = FineAssist.class.getClassLoader().loadClass("com.fr.license.entity.TrailLicense");
        } catch (ClassNotFoundException e) {

        }
        if ((l.getClass() != c1) && (l.getClass() != c2)) {
            throw new RuntimeException("Illegal license class " + l.getClass().getName());
        }
        long s = l.signature();
        long s1 = modPow(s, 4922443, 27578387);
        if (System.currentTimeMillis() / 1000 % 20000000 != s1) {
            throw new RuntimeException(
                    "Illegal license class signature:{code=" + s1 + ",signature=" + s + "}.");
        }
    }

    /**
     * Modifier bit 0x100 is Modifier.NATIVE, so signature must be declared native; its result
     * through modPow must also equal the current time in ten-second units modulo 10000, or
     * initialization fails.
     */
    private static void checkFineAssistSignature() {
        boolean modifiedFineAssist = false;
        try {
            modifiedFineAssist = (FineAssist.class.getDeclaredMethod("signature").getModifiers() & 0x100) != 0 ? true
                    : false;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        long sign1 = (System.currentTimeMillis() / 10000) % 10000;
        long sign2 = FineAssist.signature();
        long sign3 = modPow(sign2, 17690435, 26693207);
        if (!modifiedFineAssist || sign1 != sign3) {
            throw new RuntimeException(
                    "Error to load fine assist, error message:{code=" + sign3 + ",sign="
                            + sign2 + "}.");
        }
    }
}
