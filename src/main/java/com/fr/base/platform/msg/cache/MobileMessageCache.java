package com.fr.base.platform.msg.cache;

import com.fr.base.platform.msg.Message;

/**
 * Puts a message in the mobile cache when its terminal mask has the mobile bit.
 */
public class MobileMessageCache {

    private static final MobileMessageCache INSTANCE = new MobileMessageCache();

    public static MobileMessageCache getInstance() {
        return INSTANCE;
    }

    public void injectMessageCache(long terminal, Message message) {
        if ((terminal & Message.TERMINAL_MOBILE) != 0) {
            MobileMessageCacheImpl.getInstance().cache(message.getType() + message.getId(), message);
        }
    }
}
