/*
 * A report DAO holding one session, with nothing beyond ReportDAO.
 */
package com.fr.report.dao;

import com.fr.stable.db.session.DAOSession;

public class ParamsTemplateDAO extends ReportDAO {

    public ParamsTemplateDAO(DAOSession session) {
        super(session);
    }
}
