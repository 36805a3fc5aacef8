package com.fr.report.entity;

import com.fr.report.data.RemoteDesignAuthority;

/**
 * The stored form of a remote design authority row; its fields are those of the data class.
 */
public class RemoteDesignAuthorityEntity extends RemoteDesignAuthority {

    public RemoteDesignAuthorityEntity(RemoteDesignAuthority row) {
        userId(row.getUserId()).userName(row.getUserName()).path(row.getPath()).pathType(row.getPathType());
    }
}
