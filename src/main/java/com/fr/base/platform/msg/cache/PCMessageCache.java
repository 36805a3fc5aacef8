package com.fr.base.platform.msg.cache;

import com.fr.base.platform.msg.Message;

/**
 * Puts a message in the PC cache.
 */
public class PCMessageCache {

    public static void injectMessageCache(Message message) {
        PCMessageCacheImpl.getInstance().cache(message.getType() + message.getId(), message);
    }
}
