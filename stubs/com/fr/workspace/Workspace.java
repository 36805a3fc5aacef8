/* Stand-in for the platform's workspace: the root folder of templates and data. */
package com.fr.workspace;

public interface Workspace {

    String getPath();
}
