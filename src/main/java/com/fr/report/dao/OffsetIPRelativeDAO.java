/*
 * A report DAO holding one session, adding nothing to ReportDAO.
 */
package com.fr.report.dao;

import com.fr.stable.db.session.DAOSession;

public class OffsetIPRelativeDAO extends ReportDAO {

    public OffsetIPRelativeDAO(DAOSession session) {
        super(session);
    }
}
