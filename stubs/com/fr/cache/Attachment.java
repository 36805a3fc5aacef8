/* Stand-in for the platform's web attachment; of its id, type, name and file only the file's bytes are read here. */
package com.fr.cache;

public class Attachment {
    private final AttachmentFileBase file;

    public Attachment(String id, String type, String filename, AttachmentFileBase file) {
        this.file = file;
    }

    public byte[] getBytes() {
        return file.getBytes();
    }
}
