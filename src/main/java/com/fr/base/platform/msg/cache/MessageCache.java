package com.fr.base.platform.msg.cache;

import com.fr.base.platform.msg.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages kept by key (type followed by id).
 */
public abstract class MessageCache {

    private final Map<String, Message> messages = new ConcurrentHashMap<String, Message>();

    public boolean cache(String id, Message message) {
        messages.put(id, message);
        return true;
    }

    /**
     * Drops the messages of a type; true when there was one.
     */
    public boolean removeCache(String type) {
        boolean removed = false;
        for (Iterator<Message> it = messages.values().iterator(); it.hasNext(); ) {
            if (type != null && type.equals(it.next().getType())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Marks the messages of a type as toasted; true when there was one.
     */
    public boolean updateToasted(String type) {
        boolean found = false;
        for (Message message : messages.values()) {
            if (type != null && type.equals(message.getType())) {
                message.setToasted(true);
                found = true;
            }
        }
        return found;
    }

    public Collection<Message> getMessages() {
        return new ArrayList<Message>(messages.values());
    }
}
