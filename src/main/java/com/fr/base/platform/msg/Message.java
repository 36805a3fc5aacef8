/*
 * Holds one platform message: type, id, receiving user, content and a terminal bit mask, all fixed
 * at construction, plus read and toasted flags that change later. The caches key a message by type
 * followed by id, and MobileMessageCache checks the mask before caching. Both flags are volatile,
 * so a flag set on one thread is seen by other threads.
 */
package com.fr.base.platform.msg;

/**
 * A platform message to one user, shown on the terminals its bit mask names.
 */
public class Message {

    /**
     * The bits combine with OR: a mask of 3 means both PC and mobile, which is what
     * PlatformMessage sends.
     */
    public static final long TERMINAL_PC = 1L;
    public static final long TERMINAL_MOBILE = 2L;

    private final String type;
    private final String id;
    private final String username;
    private final String content;
    private final long terminal;
    private volatile boolean readed;
    private volatile boolean toasted;

    public Message(String type, String id, String username, String content, long terminal) {
        this.type = type;
        this.id = id;
        this.username = username;
        this.content = content;
        this.terminal = terminal;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public long getTerminal() {
        return terminal;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public boolean isToasted() {
        return toasted;
    }

    public void setToasted(boolean toasted) {
        this.toasted = toasted;
    }
}
