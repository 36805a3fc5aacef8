/* Stand-in for the platform's attachment file factory: reads the stream into an in-memory file. */
package com.fr.cache.factory;

import com.fr.cache.AttachmentFileBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class AttachmentFileFactory {
    public static AttachmentFileBase createFile(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new AttachmentFileBase(out.toByteArray());
    }
}
