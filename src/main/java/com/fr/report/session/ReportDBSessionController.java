/*
 * Holds one DAOSessionStore built from the DBProvider given to the constructor, plus a set of DAO
 * references that callers inject through setters and read back through getters. Sessions always
 * come from that store. Each DAO field stays null until its setter runs, so code that reads a DAO
 * must run after whatever wires it in.
 */
package com.fr.report.session;

import com.fr.report.dao.OffsetIPRelativeDAO;
import com.fr.report.dao.ParamsTemplateDAO;
import com.fr.report.dao.PrintOffsetDAO;
import com.fr.report.dao.RemoteDesignAuthorityDAO;
import com.fr.report.dao.VcsDAO;
import com.fr.stable.db.DBProvider;
import com.fr.stable.db.session.DAOSession;
import com.fr.stable.db.session.DAOSessionStore;

/**
 * 报表平台数据库SESSION工厂。
 */
public class ReportDBSessionController {
    /**
     * 页面偏移量数据处理对象。
     */
    private PrintOffsetDAO printOffsetDAO = null;
    
    /**
     * IP和偏移量对应关系的数据处理对象。
     */
    private OffsetIPRelativeDAO relativeDAO = null;
    
    /**存储设计器配置的远程设计权限的数据处理对象*/
    private RemoteDesignAuthorityDAO remoteDesignAuthorityDAO = null;
    
    /**
     * Assigned only in the constructor and no setter replaces it, so every getDAOSession call goes
     * to the same store.
     */
    private DAOSessionStore sessionStore = null;
    
    /**参数表模板的数据处理对象*/
    private ParamsTemplateDAO paramsTemplateDAO;
    
    /**
     * Has no initializer, like paramsTemplateDAO, so it is null until setVcsDAO is called.
     */
    private VcsDAO vcsDAO;
    
    /**
     * Uses the provider only to build the store; none of the DAOs are created here, and each must
     * be set afterwards.
     */
    public ReportDBSessionController(DBProvider dbProvider) {
    	this.sessionStore = new DAOSessionStore(dbProvider);
    }

    /**
     * Delegates to the store on every call; whether a fresh or shared session comes back is
     * decided by DAOSessionStore.
     */
    public DAOSession getDAOSession() {
        return sessionStore.getDAOSession();
    }
    
	public DAOSessionStore getSessionStore() {
		return sessionStore;
	}
    
    /**
     * 获取页面偏移量对象。
     */
    public PrintOffsetDAO getPrintOffsetDAO() {
        // Returns null if setPrintOffsetDAO was never called.
        return printOffsetDAO;
    }

    /**
     * 设置页面偏移量对象。
     */
    public void setPrintOffsetDAO(PrintOffsetDAO printOffsetDAO) {
        this.printOffsetDAO = printOffsetDAO;
    }

    /**
     * 获取IP和偏移量对应关系的对象。
     */
    public OffsetIPRelativeDAO getRelativeDAO() {
        return relativeDAO;
    }

    /**
     * 设置IP和偏移量对应关系的对象。
     */
    public void setRelativeDAO(OffsetIPRelativeDAO relativeDAO) {
        this.relativeDAO = relativeDAO;
    }

    /**
     * @return 返回 remoteDesignAuthorityDAO。
     */
    public RemoteDesignAuthorityDAO getRemoteDesignAuthorityDAO() {
        return remoteDesignAuthorityDAO;
    }
    
    /**
     * @param remoteDesignAuthorityDAO 设置 remoteDesignAuthorityDAO。
     */
    public void setRemoteDesignAuthorityDAO(RemoteDesignAuthorityDAO remoteDesignAuthorityDAO) {
        this.remoteDesignAuthorityDAO = remoteDesignAuthorityDAO;
    }

    /**
     * 返回参数表模板dao
     * @return dao
     */
    public ParamsTemplateDAO getParamsTemplateDAO() {
        return paramsTemplateDAO;
    }

    /**
     * 设置参数表模板dao
     * @param paramsTemplateDAO 参数表模板dao
     */
	public void setParamsTemplateDAO(ParamsTemplateDAO paramsTemplateDAO) {
        this.paramsTemplateDAO = paramsTemplateDAO;
    }

	public VcsDAO getVcsDAO() {
		return vcsDAO;
	}

	/**
	 * Like the other setters, it overwrites without checks, so passing null clears the reference.
	 */
	public void setVcsDAO(VcsDAO vcsDAO) {
		this.vcsDAO = vcsDAO;
	}
	
}
