package com.fr.report.dao;

import com.fr.stable.db.session.DAOSession;

/**
 * A data access object of the report module, working on one database session.
 */
public abstract class ReportDAO {
    protected final DAOSession session;

    protected ReportDAO(DAOSession session) {
        this.session = session;
    }
}
