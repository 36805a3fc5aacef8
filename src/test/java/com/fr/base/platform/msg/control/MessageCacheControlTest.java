/*
 * Checks that MessageCacheControl spreads messages over the PC and mobile caches by terminal
 * number and returns true only when both caches carried out an operation. The string each message
 * is built with is what types() reads back and what delete and updateToasted receive. types()
 * sorts what it reads, so cache order does not matter. The caches are shared singletons, so reset
 * deletes all three types after each test.
 */
package com.fr.base.platform.msg.control;

import com.fr.base.platform.msg.Message;
import com.fr.base.platform.msg.cache.*;
import org.junit.*;

import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class MessageCacheControlTest {
    private final MessageCacheControl control = MessageCacheControl.getInstance();

    @After
    public void reset() throws Exception {
        for (String type : new String[]{"pc", "mobile", "both"}) control.delete(type);
    }

    private static String types(MessageCache cache) {
        return cache.getMessages().stream().map(Message::getType).sorted().collect(Collectors.toList()).toString();
    }

    private static Message message(String type, long terminal) {
        return new Message(type, "1", "u", "x", terminal);
    }

    @Test
    public void registersUnreadMessagesByTerminal() {
        Message read = message("read", 3);
        read.setReaded(true);
        // Terminal 1 goes to the PC cache, 2 to the mobile cache and 3 to both; the read message
        // is left out even though its terminal is 3.
        MessageCacheControl.registerMessageCache(() -> Arrays.asList(message("pc", 1), message("mobile", 2), message("both", 3), read));
        assertEquals("[both, pc]", types(PCMessageCacheImpl.getInstance()));
        assertEquals("[both, mobile]", types(MobileMessageCacheImpl.getInstance()));
    }

    @Test
    public void answersTrueOnlyWhenBothCachesDid() throws Exception {
        Message pc = message("pc", 1);
        MessageCacheControl.injectCache(pc);
        // Returns false because one cache lacks the message, yet the cache that has it still marks
        // it as toasted.
        assertFalse(control.updateToasted("pc"));
        assertTrue(pc.isToasted());
        // delete likewise returns false while still emptying the PC cache.
        assertFalse(control.delete("pc"));
        assertEquals("[]", types(PCMessageCacheImpl.getInstance()));
        assertTrue(control.save(message("both", 1)));
        assertEquals("[both]", types(MobileMessageCacheImpl.getInstance()));
        assertTrue(control.updateToasted("both"));
        assertTrue(control.delete("both"));
        // A null message is refused.
        assertFalse(control.save(null));
    }
}
