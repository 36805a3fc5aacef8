/*
 * Turns a memory alert into a platform Message for one user and saves it through
 * MessageCacheControl.
 */
package com.fr.fs.sys.monitor.impl;

import com.fr.base.platform.msg.Message;
import com.fr.base.platform.msg.control.MessageCacheControl;
import com.fr.fs.sys.monitor.Sendable;

import java.util.UUID;

/**
 * An alert to one platform user, shown on PC and mobile.
 */
public class PlatformMessage implements Sendable {

    /**
     * Every alert shares this type, so removeCache or updateToasted called with it acts on all
     * memory warnings at once.
     */
    public static final String TYPE = "memory_warning";

    private final String user;
    private final String text;

    public PlatformMessage(String user, String text) {
        this.user = user;
        this.text = text;
    }

    @Override
    public void send() throws Exception {
        // A random id on each send keeps repeated alerts apart, because the caches key by type
        // plus id.
        Message message = new Message(TYPE, UUID.randomUUID().toString(), user, text,
                Message.TERMINAL_PC | Message.TERMINAL_MOBILE);
        MessageCacheControl.getInstance().save(message);
    }

    @Override
    public String toString() {
        return "platform message to " + user;
    }
}
