/* Stand-in for the platform's connection of a remote designer: its id and the user signed in. */
package com.fr.workspace.connect;

public class WorkspaceConnection {

    private final String id;
    private final String userName;

    public WorkspaceConnection(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
