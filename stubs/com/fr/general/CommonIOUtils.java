/* Stand-in for the platform's file helpers. */
package com.fr.general;

import java.io.File;

public class CommonIOUtils {

    /** Deletes a file or a folder with its content; true when nothing is left. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
