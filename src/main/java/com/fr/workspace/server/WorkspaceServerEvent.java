package com.fr.workspace.server;

import com.fr.event.Event;
import com.fr.workspace.connect.WorkspaceConnection;

/**
 * Events of a remote designer's connection to this server.
 */
public enum WorkspaceServerEvent implements Event<WorkspaceConnection> {
    CONNECTED, HEARTBEAT, DISCONNECTED
}
