package com.fr.report.util;

/**
 * What remote design needs to know of a platform user: whether it is the root, and its name to show.
 */
public class RemoteUserInfo {
    private final boolean root;
    private final String displayName;

    public RemoteUserInfo(boolean root, String displayName) {
        this.root = root;
        this.displayName = displayName;
    }

    public boolean isRoot() {
        return root;
    }

    public String getDisplayName() {
        return displayName;
    }
}
