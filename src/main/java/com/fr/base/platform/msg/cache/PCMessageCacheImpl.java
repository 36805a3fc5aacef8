/*
 * The single shared PC cache; PCMessageCache adds every message it gets, keyed by type plus id.
 */
package com.fr.base.platform.msg.cache;

/**
 * The messages shown on PC.
 */
public class PCMessageCacheImpl extends MessageCache {

    private static final PCMessageCacheImpl INSTANCE = new PCMessageCacheImpl();

    public static PCMessageCacheImpl getInstance() {
        return INSTANCE;
    }
}
