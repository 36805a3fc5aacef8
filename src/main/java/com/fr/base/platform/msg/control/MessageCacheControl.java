/*
 * Fills the PC and mobile message caches and applies changes to both. At startup,
 * registerMessageCache reads every stored message and injects only the unread ones, using the
 * terminal bit mask to decide about the PC cache. The instance methods call both cache
 * implementations in turn and report success only when both succeed.
 */
package com.fr.base.platform.msg.control;

import com.fr.base.platform.msg.Message;
import com.fr.base.platform.msg.MessageDataAccessObject;
import com.fr.base.platform.msg.cache.MobileMessageCache;
import com.fr.base.platform.msg.cache.MobileMessageCacheImpl;
import com.fr.base.platform.msg.cache.PCMessageCache;
import com.fr.base.platform.msg.cache.PCMessageCacheImpl;
import com.fr.log.FineLoggerFactory;

public class MessageCacheControl {
    private static MessageCacheControl instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MessageCacheControl getInstance() {
        if (instance == null) {
            instance = new MessageCacheControl();
        }
        return instance;
    }

    /**
     * An exception from findAll or from any injection is logged and ends the loop, so messages
     * after the failing one are not cached.
     */
    public static void registerMessageCache(MessageDataAccessObject dao) {
        try {
            for (Message message : dao.findAll()) {
                //如果消息已读,那么不需要在cache中存储,直接跳过
                if (message.isReaded()) {
                    continue;
                }
                injectCache(message);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    public static void injectCache(Message message) throws Exception {
        injectCacheToDifTerminal(message.getTerminal(), message);
    }

    public static void injectCacheToDifTerminal(long terminal, Message message) throws Exception {
        //如果终端是pc
        if ((terminal & 1L) != 0) {
            PCMessageCache.injectMessageCache(message);
        }
        MobileMessageCache.getInstance().injectMessageCache(terminal, message);
    }

    public boolean save(Message message) throws Exception {
        if (message == null) {
            return false;
        }
        // Both caches store the message under the same key, built from its type followed by its
        // ID.
        String id = message.getType() + message.getId();
        boolean result = PCMessageCacheImpl.getInstance().cache(id, message);
        boolean mobileResult = MobileMessageCacheImpl.getInstance().cache(id, message);
        // Both caches are written before the results are combined, so a false result from the PC
        // cache does not skip the mobile write.
        return result && mobileResult;
    }

    /**
     * delete and updateToasted are keyed by type rather than by the type-plus-ID key used in save.
     */
    public boolean delete(String type) throws Exception {
        boolean result = PCMessageCacheImpl.getInstance().removeCache(type);
        boolean mobileResult = MobileMessageCacheImpl.getInstance().removeCache(type);
        return result && mobileResult;
    }

    public boolean updateToasted(String type) throws Exception {
        boolean result = PCMessageCacheImpl.getInstance().updateToasted(type);
        boolean mobileResult = MobileMessageCacheImpl.getInstance().updateToasted(type);
        return result && mobileResult;
    }
}
