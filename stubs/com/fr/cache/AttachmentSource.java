/* Stand-in for the platform's attachment store: keeps attachments by id in memory. */
package com.fr.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttachmentSource {
    private static final Map<String, Attachment> ATTACHMENTS = new ConcurrentHashMap<String, Attachment>();

    public static void putAttachment(String id, Attachment attachment) {
        ATTACHMENTS.put(id, attachment);
    }

    public static Attachment getAttachment(String id) {
        return ATTACHMENTS.get(id);
    }

    public static void removeAttachment(String id) {
        ATTACHMENTS.remove(id);
    }
}
