/*
 * Builds query conditions on the filename, time and username fields and runs them on the version
 * DAO, which it gets from the session controller on each call. The code here does no sorting, so
 * index lookups take positions in the order the DAO returns. An index outside the list gives null.
 */
package com.fr.report.controller.impl;

import com.fr.report.controller.VcsController;
import com.fr.report.dao.VcsDAO;
import com.fr.report.entity.VcsEntity;
import com.fr.report.session.ReportDBSessionController;
import com.fr.stable.StringUtils;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.util.Date;
import java.util.List;

public class VcsControllerImpl implements VcsController {
    private final ReportDBSessionController sessionController;

    public VcsControllerImpl(ReportDBSessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public List<VcsEntity> queryByFilename(String filename) {
        return dao().find(ofFile(filename));
    }

    @Override
    public List<VcsEntity> queryFilterFileVersions(String filename, Date beginTime, Date endTime, String author) {
        // Each filter is optional: a null date or an empty author adds nothing, so all three unset
        // gives every version of the file. Both time bounds are inclusive.
        QueryCondition condition = ofFile(filename);
        if (beginTime != null) {
            condition.addRestriction(RestrictionFactory.gte("time", beginTime));
        }
        if (endTime != null) {
            condition.addRestriction(RestrictionFactory.lte("time", endTime));
        }
        if (!StringUtils.isEmpty(author)) {
            condition.addRestriction(RestrictionFactory.eq("username", author));
        }
        return dao().find(condition);
    }

    @Override
    public VcsEntity queryFileVersionWithIndex(String filename, int index) {
        return at(dao().find(ofFile(filename)), index);
    }

    @Override
    public VcsEntity queryFileVersionWithIndexAndUsername(String filename, String username, int index) {
        // Unlike the author filter above, the username restriction is added even when the name is
        // empty.
        return at(dao().find(ofFile(filename).addRestriction(RestrictionFactory.eq("username", username))), index);
    }

    @Override
    public VcsEntity queryByVersion(String filename, int version) {
        // Takes the first match, or null when the DAO returns an empty list.
        return at(dao().find(VcsDAO.versionOf(filename, version)), 0);
    }

    @Override
    public void saveOrUpdateFileVersion(VcsEntity entity) {
        dao().saveOrUpdate(entity);
    }

    @Override
    public void deleteFileVersion(String filename, int version) {
        dao().remove(filename, version);
    }

    private VcsDAO dao() {
        return sessionController.getVcsDAO();
    }

    private static QueryCondition ofFile(String filename) {
        // A fresh condition on each call, so the restrictions added by one query never reach
        // another.
        return QueryFactory.create().addRestriction(RestrictionFactory.eq("filename", filename));
    }

    /**
     * Example: with 3 versions, index 2 gives the last entry, and index 3 or -1 gives null.
     */
    private static VcsEntity at(List<VcsEntity> versions, int index) {
        return index >= 0 && index < versions.size() ? versions.get(index) : null;
    }
}
