/* Stand-in for the platform's current workspace: switching sets it and fires WorkspaceEvent.AfterSwitch. */
package com.fr.workspace;

import com.fr.event.EventDispatcher;

public class WorkContext {

    private static volatile Workspace current;

    public static Workspace getCurrent() {
        return current;
    }

    public static void switchTo(Workspace workspace) {
        current = workspace;
        EventDispatcher.fire(WorkspaceEvent.AfterSwitch, workspace);
    }
}
