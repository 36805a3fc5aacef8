package com.fr.report.dao;

import com.fr.report.data.RemoteDesignAuthority;
import com.fr.report.entity.RemoteDesignAuthorityEntity;
import com.fr.stable.db.session.DAOSession;
import com.fr.stable.query.condition.QueryCondition;

import java.util.ArrayList;
import java.util.List;

public class RemoteDesignAuthorityDAO extends ReportDAO {

    public RemoteDesignAuthorityDAO(DAOSession session) {
        super(session);
    }

    /**
     * The stored rows the condition accepts, in the order they were saved.
     */
    public List<RemoteDesignAuthority> find(QueryCondition condition) {
        return new ArrayList<RemoteDesignAuthority>(session.find(RemoteDesignAuthorityEntity.class, condition));
    }

    /**
     * Removes every stored row, then stores these.
     */
    public void replaceAll(RemoteDesignAuthority[] rows) {
        session.remove(RemoteDesignAuthorityEntity.class, null);
        for (RemoteDesignAuthority row : rows) {
            session.add(new RemoteDesignAuthorityEntity(row));
        }
    }
}
