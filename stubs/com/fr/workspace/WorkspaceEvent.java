/* Stand-in for the platform's workspace events. */
package com.fr.workspace;

import com.fr.event.Event;

public enum WorkspaceEvent implements Event<Workspace> {
    AfterSwitch
}
