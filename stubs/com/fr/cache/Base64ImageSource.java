/* Stand-in for the platform's Base64 image store: keeps encoded images by id in memory. */
package com.fr.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Base64ImageSource {
    private static final Map<String, String> IMAGES = new ConcurrentHashMap<String, String>();

    public static void putBase64Image(String id, String image) {
        IMAGES.put(id, image);
    }

    public static String getBase64Image(String id) {
        return IMAGES.get(id);
    }

    public static void removeBase64Image(String id) {
        IMAGES.remove(id);
    }

    public static void clear() {
        IMAGES.clear();
    }
}
