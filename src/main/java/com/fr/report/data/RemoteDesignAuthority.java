/*
 * A mutable value holding a user's id and name, a path and a boolean path type. Each setter
 * returns this so that calls chain, which is how RemoteDesignAuthorityEntity's constructor copies
 * a row field by field.
 */
package com.fr.report.data;

/**
 * One path a user may design remotely, with the type of that path.
 */
public class RemoteDesignAuthority {
    private String userId;
    private String userName;
    private String path;
    /**
     * Only stored and returned here; no code shown gives true or false a meaning.
     */
    private boolean pathType;

    public RemoteDesignAuthority userId(String userId) {
        this.userId = userId;
        return this;
    }

    public RemoteDesignAuthority userName(String userName) {
        this.userName = userName;
        return this;
    }

    public RemoteDesignAuthority path(String path) {
        this.path = path;
        return this;
    }

    public RemoteDesignAuthority pathType(boolean pathType) {
        this.pathType = pathType;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public boolean getPathType() {
        return pathType;
    }
}
