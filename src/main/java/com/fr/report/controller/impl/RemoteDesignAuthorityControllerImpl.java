/*
 * Passes each call straight to the remote design authority DAO from the session controller, with
 * no filtering or checks of its own.
 */
package com.fr.report.controller.impl;

import com.fr.report.controller.RemoteDesignAuthorityController;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.report.session.ReportDBSessionController;
import com.fr.stable.query.condition.QueryCondition;

import java.util.List;

public class RemoteDesignAuthorityControllerImpl implements RemoteDesignAuthorityController {
    private final ReportDBSessionController sessionController;

    public RemoteDesignAuthorityControllerImpl(ReportDBSessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public List<RemoteDesignAuthority> find(QueryCondition condition) {
        // Fetches the DAO on every call instead of keeping it, so it uses whichever DAO the
        // session controller returns at call time.
        return sessionController.getRemoteDesignAuthorityDAO().find(condition);
    }

    @Override
    public void replaceAll(RemoteDesignAuthority[] rows) {
        sessionController.getRemoteDesignAuthorityDAO().replaceAll(rows);
    }
}
