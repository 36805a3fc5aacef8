/*
 * Caches per-session chart objects and remembers which attachment and Base64 image IDs belong to
 * each session, so that all of them can be released together. Three static concurrent maps are
 * keyed by session ID. New per-session entries are created while holding the lock object that
 * SessionPoolManager returns for that session. Cleanup hands each remembered ID to
 * AttachmentSource or Base64ImageSource before dropping the session's list.
 */
package com.fr.base.chart;

import com.fr.cache.AttachmentSource;
import com.fr.cache.Base64ImageSource;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.SessionPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片的缓存类<br>
 * 维护一个Map,Key为SessionID,value为该会话下缓存对象的Map<br>
 */
public class CacheWebSource {
    /**
     * Maps each session ID to its own ConcurrentHashMap from locator to cached object, and
     * putSource creates that inner map on first use.
     */
    private static Map<String, Map> sessionMap = new ConcurrentHashMap<String, Map>();
    /**
     * The attachment and image maps hold per-session ID lists only so that their entries can later
     * be removed from AttachmentSource and Base64ImageSource.
     */
    private static Map<String, ArrayList<String>> attachmentMap = new ConcurrentHashMap<String, ArrayList<String>>();
    private static Map<String, ArrayList<String>> imageMap = new ConcurrentHashMap<String, ArrayList<String>>();

    /**
     * These iterators walk the live key sets of ConcurrentHashMaps, which are weakly consistent
     * and do not throw when the maps change during iteration.
     */
    static Iterator<String> sessionMapIterator() {
        return sessionMap.keySet().iterator();
    }

    static Iterator<String> attachmentMapIterator() {
        return attachmentMap.keySet().iterator();
    }

    static Iterator<String> imageMapIterator() {
        return imageMap.keySet().iterator();
    }

    /**
     * The SessionProvider returned for a session serves as the monitor that guards creation of
     * that session's entries.
     */
    private static SessionProvider getSessionIDInfo(String sessionID) {
        return SessionPoolManager.getSessionIDInfor(sessionID, SessionProvider.class);
    }

    /**
     * putData缓存数据
     *
     * @param sessionID 标志一组存储对象的coolade值
     * @param locator   存储对象实际引用的coolade值
     * @param painter   被存储的对象
     */
    public static void putSource(String sessionID, String locator, Object painter) {
        // The check-and-create step runs under the lock so that two callers cannot each install a
        // fresh inner map and lose each other's entries. The put itself runs outside the lock and
        // relies on the inner ConcurrentHashMap.
        synchronized (getSessionIDInfo(sessionID)) {
            if (sessionMap.get(sessionID) == null) {
                sessionMap.put(sessionID, new ConcurrentHashMap<String, Object>());
            }
        }
        sessionMap.get(sessionID).put(locator, painter);
    }

    public static void putAttachment(String sessionID, String imageId) {
        // Unlike putSource, the add also runs inside the lock, because ArrayList is not
        // thread-safe.
        synchronized (getSessionIDInfo(sessionID)) {
            if (attachmentMap.get(sessionID) == null) {
                attachmentMap.put(sessionID, new ArrayList<String>());
            }
            attachmentMap.get(sessionID).add(imageId);
        }
    }

    public static void putBase64Image(String sessionID, String imageId) {
        synchronized (getSessionIDInfo(sessionID)) {
            if (imageMap.get(sessionID) == null) {
                imageMap.put(sessionID, new ArrayList<String>());
            }
            imageMap.get(sessionID).add(imageId);
        }
    }

    public static void removeAttachment(String sessionID) {
        ArrayList imageIds = attachmentMap.get(sessionID);
        if (imageIds != null) {
            for (String id : (ArrayList<String>) imageIds) {
                AttachmentSource.removeAttachment(id);
            }
            // The list is dropped after its IDs are released, so a repeat call for the same
            // session finds null and does nothing.
            attachmentMap.remove(sessionID);
        }
    }

    public static void removeBase64Image(String sessionID) {
        ArrayList imageIds = imageMap.get(sessionID);
        if (imageIds != null) {
            for (String id : (ArrayList<String>) imageIds) {
                Base64ImageSource.removeBase64Image(id);
            }
            imageMap.remove(sessionID);
        }
    }

    /**
     * Returns how many sessions had cached sources before clearing, for example 3 sessions give 3
     * whatever their locator counts. Attachment and image lists are then released session by
     * session, and finally Base64ImageSource is cleared as a whole.
     */
    public static int removeAllChartSource() {
        int size = sessionMap.size();
        sessionMap.clear();
        // Removing keys while iterating the same key set is permitted by ConcurrentHashMap's
        // iterators.
        for (String sessionID : attachmentMap.keySet()) {
            removeAttachment(sessionID);
        }
        for (String sessionID : imageMap.keySet()) {
            removeBase64Image(sessionID);
        }
        Base64ImageSource.clear();
        return size;
    }

    /**
     * 取出缓存中指定的图片
     *
     * @param sessionID  进行图片隔离的标志
     * @param locatorStr 图片标志
     * @return 图片对象
     */
    public static Object getSource(String sessionID, String locatorStr) {

        // An unknown sessionID leaves sources null. The resulting exception is logged and null is
        // returned.
        Map sources = sessionMap.get(sessionID);
        try {
            return sources.get(locatorStr);
        } catch (Exception exc) {
            FineLoggerFactory.getLogger().error("Null ChartPainter : " + exc.getMessage(), exc);
        }

        return null;
    }

    /**
     * A null locator drops the session's whole source map. Otherwise only that locator is removed,
     * and an unknown session is ignored.
     */
    public static void removeSource(String sessionID, String locator) {
        if (locator == null) {
            sessionMap.remove(sessionID);
        } else if (sessionMap.get(sessionID) != null) {
            sessionMap.get(sessionID).remove(locator);
        }
    }

    public static void removeSource(String sessionID) {
        removeSource(sessionID, null);
    }

    /**
     * Releases everything tied to one session: its source map, then its attachment and Base64
     * image entries.
     */
    public static void clear(String sessionID) {
        sessionMap.remove(sessionID);
        removeAttachment(sessionID);
        removeBase64Image(sessionID);
    }

    /**
     * Returns false both for an unknown session and for a known session without that locator, and
     * unlike getSource it logs nothing.
     */
    public static boolean containsChartSource(String sessionID, String locatorStr) {
        Map sources = sessionMap.get(sessionID);

        if (sources == null) {
            return false;
        } else {
            return sources.containsKey(locatorStr);
        }
    }

}
