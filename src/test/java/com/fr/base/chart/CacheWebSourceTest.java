/*
 * Checks that chart sources, attachments and base64 images cached under a session id can be read
 * back, removed one at a time, cleared for one session and dropped all together. The test fills
 * sessions s1 and s2 with the same entries and then shrinks what is stored step by step. tearDown
 * empties the chart cache and closes every pool session so that tests share no state.
 */
package com.fr.base.chart;

import com.fr.cache.*;
import com.fr.web.core.SessionPoolManager;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class CacheWebSourceTest {

    @After
    public void tearDown() {
        CacheWebSource.removeAllChartSource();
        SessionPoolManager.closeAllSession();
    }

    @Test
    public void keepsAndReleasesPerSession() {
        // Starts from an empty chart cache so the later count returned by removeAllChartSource is
        // exact.
        CacheWebSource.removeAllChartSource();
        for (String s : new String[]{"s1", "s2"}) {
            // Registers the session with the pool before anything is cached under its id.
            SessionPoolManager.addSessionIDInfor(s, () -> "a.cpt");
            CacheWebSource.putSource(s, "c", s);
            AttachmentSource.putAttachment(s, new Attachment(s, "image", "a.png", null));
            // Ties the attachment and image stored under this id to the session, so that clear and
            // removeAllChartSource below also remove them.
            CacheWebSource.putAttachment(s, s);
            Base64ImageSource.putBase64Image(s, s);
            CacheWebSource.putBase64Image(s, s);
        }
        CacheWebSource.putSource("s2", "d", "s2");
        assertEquals("s1", CacheWebSource.getSource("s1", "c"));
        assertEquals("s2", CacheWebSource.getSource("s2", "c"));
        assertNull(CacheWebSource.getSource("gone", "c"));
        assertFalse(CacheWebSource.containsChartSource("gone", "c"));
        CacheWebSource.removeSource("s1", "c");
        assertFalse(CacheWebSource.containsChartSource("s1", "c"));

        CacheWebSource.clear("s1");
        assertNull(AttachmentSource.getAttachment("s1"));
        assertNull(Base64ImageSource.getBase64Image("s1"));
        assertNotNull(AttachmentSource.getAttachment("s2"));
        assertEquals("s2", Base64ImageSource.getBase64Image("s2"));

        // Expects 1 even though s2 still holds two sources, c and d, so the returned number does
        // not count sources one by one.
        assertEquals(1, CacheWebSource.removeAllChartSource());
        assertFalse(CacheWebSource.containsChartSource("s2", "d"));
        assertNull(AttachmentSource.getAttachment("s2"));
        assertNull(Base64ImageSource.getBase64Image("s2"));
    }
}
