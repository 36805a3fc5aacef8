/*
 * Declares what remote designers can do with design authorities: read them with or without a
 * keyword, check a single user, update them and get a success flag, and query rows together with a
 * total count.
 */
package com.fr.workspace.server.authority;

import com.fr.report.DesignAuthority;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataList;

/**
 * The remote design authorities, as remote designers read and change them.
 */
public interface AuthorityOperator {

    DesignAuthority[] getAuthorities(String keyword);

    boolean hasAuthority(String userId);

    DesignAuthority[] getAuthorities();

    boolean updateAuthorities(DesignAuthority[] authoritys);

    DataList<RemoteDesignAuthority> findWithTotalCount(QueryCondition condition);
}
