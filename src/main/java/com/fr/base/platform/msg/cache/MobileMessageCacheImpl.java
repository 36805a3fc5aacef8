/*
 * The single shared mobile cache; MobileMessageCache adds only messages that carry the mobile bit.
 */
package com.fr.base.platform.msg.cache;

/**
 * The messages shown on mobile.
 */
public class MobileMessageCacheImpl extends MessageCache {

    private static final MobileMessageCacheImpl INSTANCE = new MobileMessageCacheImpl();

    public static MobileMessageCacheImpl getInstance() {
        return INSTANCE;
    }
}
