package com.fr.workspace.server;

import com.fr.workspace.connect.WorkspaceConnection;

/**
 * The designer connection whose remote call the current thread serves.
 */
public class WorkspaceServerContext {

    private static final ThreadLocal<WorkspaceConnection> CONNECTION = new ThreadLocal<WorkspaceConnection>();

    private WorkspaceServerContext() {
    }

    /**
     * Null when the thread serves no designer.
     */
    public static WorkspaceConnection currentConnection() {
        return CONNECTION.get();
    }

    public static void setConnection(WorkspaceConnection connection) {
        CONNECTION.set(connection);
    }

    public static void clear() {
        CONNECTION.remove();
    }
}
