/*
 * Turns chart images into strings the front end can load: with a servlet request the image is
 * stored as a PNG attachment and a URL to it is returned, otherwise it is inlined as a base64 PNG
 * data URL. Attachment IDs join the session ID, chart ID and a per-kind prefix, and a shared
 * counter per ID appends 1, 2, and so on to each further image of the same kind so they do not
 * replace one another. removeAttachment finds the numbered attachments through those counters, so
 * it must run before clearAttachIDCountMap discards them.
 */
package com.fr.plugin.chart;

import com.fr.base.Base64;
import com.fr.base.chart.CacheWebSource;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentFileBase;
import com.fr.cache.AttachmentSource;
import com.fr.cache.factory.AttachmentFileFactory;
import com.fr.chart.ChartWebPara;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImageToJSONHelper {
    // 空数据及图形图片id前缀
    private static final String EMPTY_CHART_IMAGE_ID_PRE = "EMPTY_CHART_IMAGE_ID_PRE";
    private static final String POINT_MAP_DEFAULT_MARKER_IMAGE_PRE = "POINT_MAP_DEFAULT_MARKER_IMAGE_PRE";
    private static final String STRUCTURE_NODE_IMAGE_PRE = "STRUCTURE_NODE_IMAGE_PRE";
    private static final String COLUMN_POINT_FILL_IMAGE_PRE = "COLUMN_POINT_FILL_IMAGE_PRE";

    // 目前定制图片id前缀
    private static final String MARKER_IMAGE_PRE = "MARKER_IMAGE_PRE";
    private static final String WORD_CLOUD_SHAPE_IMAGE_PRE = "WORD_CLOUD_SHAPE_IMAGE_PRE";
    // 定制背景图片id前缀
    private static final String CHART_BACKGROUND_IMAGE_PRE = "CHART_BACKGROUND_IMAGE_PRE";
    private static final String PLOT_BACKGROUND_IMAGE_PRE = "PLOT_BACKGROUND_IMAGE_PRE";

    /**
     * Per attachment ID, how many further images were created after the first; one map shared by
     * all sessions and charts, and by concurrent requests: a read and its update hold its lock.
     */
    private static Map<String, Integer> attachIDCountMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Every prefix an image ID can carry; both clean-up methods walk this set, so a new prefix
     * constant must be added here to be cleaned up.
     */
    private static Set<String> preSet = new HashSet<String>();
    static {
        preSet.add(EMPTY_CHART_IMAGE_ID_PRE);
        preSet.add(POINT_MAP_DEFAULT_MARKER_IMAGE_PRE);
        preSet.add(STRUCTURE_NODE_IMAGE_PRE);
        preSet.add(COLUMN_POINT_FILL_IMAGE_PRE);
        preSet.add(MARKER_IMAGE_PRE);
        preSet.add(WORD_CLOUD_SHAPE_IMAGE_PRE);
        preSet.add(CHART_BACKGROUND_IMAGE_PRE);
        preSet.add(PLOT_BACKGROUND_IMAGE_PRE);
    }

    public static void removeAttachment(String sessionID, String chartID) {
        for (String pre: preSet) {
            removeAttachment(sessionID, chartID, pre);
        }
    }

    /**
     * Only forgets the counters; afterwards removeAttachment still reaches the unnumbered
     * attachment but no longer the numbered ones.
     */
    public static void clearAttachIDCountMap(String sessionID, String chartID) {
        for (String pre: preSet) {
            String attachID = createAttachID(sessionID, chartID, pre);
            attachIDCountMap.remove(attachID);
        }
    }

    private static void removeAttachment(String sessionID, String chartID, String pre) {
        String attachID = createAttachID(sessionID, chartID, pre);
        // The count is read and its numbered attachments removed under the same lock
        // createImageUrl takes to bump it. With a count of 2, attachID1 and attachID2 are removed
        // here and attachID below.
        synchronized (attachIDCountMap) {
            if (attachIDCountMap.containsKey(attachID)) {
                Integer count = attachIDCountMap.get(attachID);
                for (int i = 1; i <= count; i ++) {
                    AttachmentSource.removeAttachment(attachID + i);
                }
            }
        }
        AttachmentSource.removeAttachment(attachID);
    }

    public static String createEmptyDataImageUrl(Image img, Repository repository, String chartID) {
        return createImageUrl(img, repository, chartID, EMPTY_CHART_IMAGE_ID_PRE);
    }

    public static String createPointMapDefaultImageMarkerURL(Image img, Repository repository, String chartID) {
        return createImageUrl(img, repository, chartID, POINT_MAP_DEFAULT_MARKER_IMAGE_PRE);
    }

    public static String createChartBackgroundImageURL(Image img, Repository repository, String chartID) {
        return createImageUrl(img, repository, chartID, CHART_BACKGROUND_IMAGE_PRE);
    }

    public static String createPlotBackgroundImageURL(Image img, Repository repository, String chartID) {
        return createImageUrl(img, repository, chartID, PLOT_BACKGROUND_IMAGE_PRE);

    }

    public static String createStructureNodeImageURL(Image img, Repository repository, ChartWebPara chartWebPara) {
        return createImageUrl(img, repository, getChartID(chartWebPara), STRUCTURE_NODE_IMAGE_PRE);
    }

    public static String createColumnPointFillImageURL(Image img, Repository repository, ChartWebPara chartWebPara) {
        return createImageUrl(img, repository, getChartID(chartWebPara), COLUMN_POINT_FILL_IMAGE_PRE);
    }

    public static String createMarkerImageURL(Image img, Repository repository, ChartWebPara chartWebPara) {
        return createImageUrl(img, repository, getChartID(chartWebPara), MARKER_IMAGE_PRE);
    }

    public static String createWordCloudShapeImageURL(Image img, Repository repository, ChartWebPara chartWebPara) {
        return createImageUrl(img, repository, getChartID(chartWebPara), WORD_CLOUD_SHAPE_IMAGE_PRE);
    }

    private static String createImageUrl(Image img, Repository repository, String chartID, String pre) {
        if (repository != null && repository.getHttpServletRequest() != null ) {
            // A null image yields an empty string before any counter or attachment is touched.
            if (img == null) {
                return "";
            }

            String sessionID = repository.getSessionID();
            String attachID = createAttachID(sessionID, chartID, pre);
            // The first image for an ID records 0 and keeps the plain ID; the next bumps the count
            // to 1 and uses attachID1, then attachID2, and so on. Only clearAttachIDCountMap
            // resets it.
            synchronized (attachIDCountMap) {
                if (attachIDCountMap.containsKey(attachID)) {
                    int count = attachIDCountMap.get(attachID);
                    attachIDCountMap.put(attachID, ++count);
                    attachID += count;
                } else {
                    attachIDCountMap.put(attachID, 0);
                }
            }
            createAttachImageWithID(attachID, sessionID, img);
            String webUrl = repository.getHttpServletRequest().getRequestURI();
            webUrl += "?op=fr_attach&cmd=ah_image&id=" + attachID;
            return webUrl;
        } else {
            return createLocalBase64(img);
        }
    }

    /**
     * A missing chart or empty chart ID is logged and replaced by an empty string, so the
     * attachment ID then holds only session ID and prefix.
     */
    private static String getChartID(ChartWebPara chartWebPara) {
        if (chartWebPara == null || StringUtils.isEmpty(chartWebPara.getChartID())) {
            FineLoggerFactory.getLogger().error("invalid chartID in ImageToJSONHelper");
            return "";
        }
        return chartWebPara.getChartID();
    }

    private static String createAttachID(String sessionID, String chartID, String pre) {
        // Plain concatenation in session, chart, prefix order, with no separator.
        return sessionID + chartID + pre;
    }

    /**
     * Also the fallback of createImageUrl when there is no request; a null image gives an empty
     * string.
     */
    public static String createLocalBase64(Image img) {
        if (img == null) {
            return "";
        }
        return "data:image/png;base64," +
                Base64.encode(img, "png");
    }

    /**
     * Encodes the image as PNG in memory, stores it as an attachment replacing any with the same
     * ID, then records the ID under the session in the web cache.
     */
    private static void createAttachImageWithID(String attachID, String sessionID, Image image) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        IOUtils.writeImage(image, "png", os);

        AttachmentFileBase attachFile = AttachmentFileFactory.createFile(new ByteArrayInputStream(os.toByteArray()));
        Attachment attach = new Attachment(attachID, "image", "attach.png", attachFile);
        AttachmentSource.removeAttachment(attachID);// 先清除同id的旧附件
        AttachmentSource.putAttachment(attachID, attach);
        CacheWebSource.putAttachment(sessionID, attachID);
    }
}
