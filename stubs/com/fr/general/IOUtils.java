/* Stand-in for the platform's IO helpers: images are written with ImageIO; no image cache is kept. */
package com.fr.general;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class IOUtils {

    public static void writeImage(Image image, String format, OutputStream out) {
        BufferedImage buffered;
        if (image instanceof BufferedImage) {
            buffered = (BufferedImage) image;
        } else {
            buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            buffered.getGraphics().drawImage(image, 0, 0, null);
        }
        try {
            ImageIO.write(buffered, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void removeAllImageCache() {
        // nothing is cached
    }
}
