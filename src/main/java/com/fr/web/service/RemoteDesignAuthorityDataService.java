package com.fr.web.service;

import com.fr.report.ReportContext;
import com.fr.report.controller.RemoteDesignAuthorityController;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.stable.StringUtils;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataList;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote design authority rows, read and written through ReportContext's controller.
 */
public class RemoteDesignAuthorityDataService {
    private static final RemoteDesignAuthorityDataService INSTANCE = new RemoteDesignAuthorityDataService();

    private RemoteDesignAuthorityDataService() {
    }

    public static RemoteDesignAuthorityDataService getInstance() {
        return INSTANCE;
    }

    public List<RemoteDesignAuthority> getAuthorities() {
        return controller().find(null);
    }

    /**
     * The rows whose user name contains the keyword; every row when it is empty.
     */
    public List<RemoteDesignAuthority> getAuthorities(String keyword) {
        List<RemoteDesignAuthority> found = new ArrayList<RemoteDesignAuthority>();
        for (RemoteDesignAuthority row : getAuthorities()) {
            if (StringUtils.isEmpty(keyword) || (row.getUserName() != null && row.getUserName().contains(keyword))) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Whether any row is stored for the user.
     */
    public boolean hasAuthority(String userId) {
        return !controller().find(QueryFactory.create().addRestriction(RestrictionFactory.eq("userId", userId))).isEmpty();
    }

    /**
     * Stores these rows in place of all stored before: the designer always saves the whole list.
     */
    public void addAuthorities(RemoteDesignAuthority[] rows) {
        controller().replaceAll(rows);
    }

    public DataList<RemoteDesignAuthority> findWithTotalCount(QueryCondition condition) {
        List<RemoteDesignAuthority> rows = controller().find(condition);
        return new DataList<RemoteDesignAuthority>(rows, rows.size());
    }

    private static RemoteDesignAuthorityController controller() {
        return ReportContext.getInstance().getRemoteDesignAuthorityController();
    }
}
