/* Stand-in for the platform's attachment file: the bytes of one stored file. */
package com.fr.cache;

public class AttachmentFileBase {
    private final byte[] bytes;

    public AttachmentFileBase(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
