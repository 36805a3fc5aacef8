/*
 * A report DAO that holds one session and adds nothing to ReportDAO.
 */
package com.fr.report.dao;

import com.fr.stable.db.session.DAOSession;

public class PrintOffsetDAO extends ReportDAO {

    public PrintOffsetDAO(DAOSession session) {
        super(session);
    }
}
