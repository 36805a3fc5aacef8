package com.fr.report.controller;

import com.fr.report.data.RemoteDesignAuthority;
import com.fr.stable.query.condition.QueryCondition;

import java.util.List;

/**
 * Reads and writes the remote design authority rows, one row per user and path.
 */
public interface RemoteDesignAuthorityController {

    /**
     * The rows the condition accepts (every row when it is null).
     */
    List<RemoteDesignAuthority> find(QueryCondition condition);

    /**
     * Replaces every stored row with these.
     */
    void replaceAll(RemoteDesignAuthority[] rows);
}
