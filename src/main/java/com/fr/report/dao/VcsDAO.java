/*
 * Reads, saves and removes stored template version rows through the inherited session. find sorts
 * whatever the session returns by version, highest first. saveOrUpdate and remove both pick rows
 * with versionOf, the filename-and-version condition, so saving a pair that is already stored
 * replaces that row instead of adding a second one.
 */
package com.fr.report.dao;

import com.fr.report.entity.VcsEntity;
import com.fr.stable.db.session.DAOSession;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VcsDAO extends ReportDAO {

    public VcsDAO(DAOSession session) {
        super(session);
    }

    /**
     * The versions the condition accepts, newest (highest version) first.
     */
    public List<VcsEntity> find(QueryCondition condition) {
        List<VcsEntity> versions = session.find(VcsEntity.class, condition);
        // Sorts the session's list in place; Collections.sort is stable, so equal versions keep
        // the order the session gave.
        Collections.sort(versions, new Comparator<VcsEntity>() {
            @Override
            public int compare(VcsEntity o1, VcsEntity o2) {
                // Swapping the arguments gives descending order, so versions 1, 3, 2 come out as
                // 3, 2, 1; Integer.compare cannot overflow as a subtraction could.
                return Integer.compare(o2.getVersion(), o1.getVersion());
            }
        });
        return versions;
    }

    /**
     * Keeps one row per filename and version: replaces the stored one, or adds it.
     */
    public void saveOrUpdate(VcsEntity entity) {
        // A result of zero is taken to mean that no stored row had this filename and version, and
        // only then is the entity added.
        if (session.update(entity, versionOf(entity.getFilename(), entity.getVersion())) == 0) {
            session.add(entity);
        }
    }

    public void remove(String filename, int version) {
        session.remove(VcsEntity.class, versionOf(filename, version));
    }

    /**
     * Both restrictions are added to one condition, so a row must match the filename and the
     * version together.
     */
    public static QueryCondition versionOf(String filename, int version) {
        return QueryFactory.create()
                .addRestriction(RestrictionFactory.eq("filename", filename))
                .addRestriction(RestrictionFactory.eq("version", version));
    }
}
