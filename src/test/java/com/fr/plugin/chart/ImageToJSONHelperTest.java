/*
 * Tests how ImageToJSONHelper turns chart images into URLs. When a request is present, each image
 * is stored as an attachment and the URL is an fr_attach link. Its id joins the session, the chart
 * ID, a prefix for the image kind and, for empty-data images, a running counter. When no request
 * is present, an empty-data image becomes an inline base64 PNG. tearDown resets the counters and
 * removes chart sources and sessions, all of which are static state. assertSamePicture decodes the
 * PNG bytes and compares the one pixel with the 1x1 source image.
 */
package com.fr.plugin.chart;

import com.fr.base.chart.CacheWebSource;
import com.fr.cache.AttachmentSource;
import com.fr.chart.ChartWebPara;
import com.fr.stable.web.Repository;
import com.fr.web.core.SessionPoolManager;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.*;

import static com.fr.plugin.chart.ImageToJSONHelper.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class ImageToJSONHelperTest {
    private final BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    private final Repository repo = mock(Repository.class);

    {
        // Uses a fully opaque pixel so the ARGB value can be compared after a PNG round trip.
        img.setRGB(0, 0, 0xFF336699);
    }

    @After
    public void tearDown() {
        clearAttachIDCountMap("s", "c1");
        CacheWebSource.removeAllChartSource();
        SessionPoolManager.closeAllSession();
    }

    @Test
    public void requestGetsReleasableLinks() throws Exception {
        SessionPoolManager.addSessionIDInfor("s", () -> "a.cpt");
        when(repo.getSessionID()).thenReturn("s");
        when(repo.getHttpServletRequest()).thenReturn(new MockHttpServletRequest("GET", "/r"));
        // The URLs are concatenated so that splitting on their shared prefix yields the ids, plus
        // a leading empty string.
        String urls = createEmptyDataImageUrl(img, repo, "c1") + createEmptyDataImageUrl(img, repo, "c1")
                + createEmptyDataImageUrl(img, repo, "c1") + createEmptyDataImageUrl(null, repo, "c1")
                + createChartBackgroundImageURL(img, repo, "c1") + createPlotBackgroundImageURL(img, repo, "c1")
                + createMarkerImageURL(img, repo, new ChartWebPara("c1"));
        String[] ids = urls.split("/r\\?op=fr_attach&cmd=ah_image&id=");
        // The first empty-data image gets no suffix, and the next two get 1 and 2. The null image
        // adds no URL, and the background, plot and marker images use their own prefixes.
        assertEquals("[, sc1EMPTY_CHART_IMAGE_ID_PRE, sc1EMPTY_CHART_IMAGE_ID_PRE1, sc1EMPTY_CHART_IMAGE_ID_PRE2, "
                + "sc1CHART_BACKGROUND_IMAGE_PRE, sc1PLOT_BACKGROUND_IMAGE_PRE, sc1MARKER_IMAGE_PRE]", Arrays.toString(ids));
        // ids[3] is the third empty-data image, with suffix 2.
        assertSamePicture(AttachmentSource.getAttachment(ids[3]).getBytes());
        // Removing by session and chart drops every attachment created above, whatever its kind.
        removeAttachment("s", "c1");
        for (String id : ids) {
            assertNull(AttachmentSource.getAttachment(id));
        }
        // After the counter reset, the next empty-data image reuses the unsuffixed id ids[1].
        // Clearing the session then removes that attachment too.
        clearAttachIDCountMap("s", "c1");
        createEmptyDataImageUrl(img, repo, "c1");
        CacheWebSource.clear("s");
        assertNull(AttachmentSource.getAttachment(ids[1]));
    }

    @Test
    public void concurrentRequestsGetDistinctIds() throws Exception {
        SessionPoolManager.addSessionIDInfor("s", () -> "a.cpt");
        when(repo.getSessionID()).thenReturn("s");
        when(repo.getHttpServletRequest()).thenReturn(new MockHttpServletRequest("GET", "/r"));
        // A concurrent set, because four threads add to it at once.
        Set<String> urls = ConcurrentHashMap.newKeySet();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        for (int i = 0; i < 2000; i++) {
            pool.execute(() -> urls.add(createEmptyDataImageUrl(img, repo, "c1")));
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(60, TimeUnit.SECONDS));
        // 2000 distinct URLs means no counter value was handed out twice. The suffixes run from
        // none up to 1999.
        assertEquals(2000, urls.size());
        assertTrue(urls.contains("/r?op=fr_attach&cmd=ah_image&id=sc1EMPTY_CHART_IMAGE_ID_PRE1999"));
    }

    @Test
    public void noRequestGetsDataUrl() throws Exception {
        // The mock's unstubbed getHttpServletRequest returns null, which sends the helper down the
        // data-URL path.
        String url = createEmptyDataImageUrl(img, repo, "c1");
        assertTrue(url.startsWith("data:image/png;base64,"));
        // 22 is the length of "data:image/png;base64,", so the substring is the base64 payload.
        assertSamePicture(Base64.getDecoder().decode(url.substring(22)));
        // A null image with no repository gives an empty string.
        assertEquals("", createEmptyDataImageUrl(null, null, "c1"));
    }

    private void assertSamePicture(byte[] png) throws Exception {
        assertEquals(img.getRGB(0, 0), ImageIO.read(new ByteArrayInputStream(png)).getRGB(0, 0));
    }
}
