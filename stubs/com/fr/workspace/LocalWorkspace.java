/* Stand-in for the platform's workspace on a local folder. */
package com.fr.workspace;

import java.io.File;

public class LocalWorkspace implements Workspace {

    private final String path;

    public LocalWorkspace(String path) {
        this.path = new File(path).getAbsolutePath();
    }

    @Override
    public String getPath() {
        return path;
    }
}
