/*
 * Holds, as a lazily created process-wide singleton, the five database controllers used by the
 * report module for print offsets, IP-relative offsets, remote design authority, parameter
 * templates and version control. init builds them once from a ContextOption's DB provider: a
 * single session controller supplies the DAO session to all five DAOs. Each controller
 * implementation is then passed to ProxyUtil with its interface and one shared
 * DataOperatorMethodHooks built from the session store. Getters return null until init succeeds,
 * and reset discards the singleton so the next getInstance starts over.
 */
package com.fr.report;

import com.fr.decision.base.db.transaction.DataOperatorMethodHooks;
import com.fr.decision.base.util.ProxyUtil;
import com.fr.report.controller.OffsetIPRelativeController;
import com.fr.report.controller.ParamsTemplateController;
import com.fr.report.controller.ParamsTemplateControllerImpl;
import com.fr.report.controller.PrintOffsetController;
import com.fr.report.controller.RemoteDesignAuthorityController;
import com.fr.report.controller.VcsController;
import com.fr.report.controller.impl.OffsetIPRelativeControllerImpl;
import com.fr.report.controller.impl.PrintOffsetControllerImpl;
import com.fr.report.controller.impl.RemoteDesignAuthorityControllerImpl;
import com.fr.report.controller.impl.VcsControllerImpl;
import com.fr.report.dao.OffsetIPRelativeDAO;
import com.fr.report.dao.ParamsTemplateDAO;
import com.fr.report.dao.PrintOffsetDAO;
import com.fr.report.dao.RemoteDesignAuthorityDAO;
import com.fr.report.dao.VcsDAO;
import com.fr.report.session.ReportDBSessionController;
import com.fr.stable.db.context.ContextOption;

public class ReportContext {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance published by another thread.
     */
    private static volatile ReportContext instance;
    /**
     * Set only after all five controllers are built. If init throws partway, this stays false and
     * a later init call rebuilds everything.
     */
    private volatile boolean initialized;
    private PrintOffsetController printOffsetController;
    private OffsetIPRelativeController ipRelativeController;
    private RemoteDesignAuthorityController remoteDesignAuthorityController;
    private ParamsTemplateController paramsTemplateController;
    private VcsController vcsController;

    private ReportContext(){
        this.initialized = false;
        this.printOffsetController = null;
        this.ipRelativeController = null;
        this.remoteDesignAuthorityController = null;
        this.paramsTemplateController = null;
        this.vcsController = null;
    }

    /**
     * Objects that kept a reference to the old context still see its controllers. Only later
     * getInstance calls get the new, empty one.
     */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static ReportContext getInstance() {
        if(instance == null ) {
            synchronized (ReportContext.class) {
                if (instance == null) {
                    instance = new ReportContext();
                }
            }
        }
        return instance;
    }

    /**
     * Locking on the instance serializes concurrent init calls. Once initialized, later calls
     * return immediately and their option argument is ignored.
     */
    public ReportContext init(ContextOption option) throws Exception{
        synchronized(this) {
            if(initialized) {
                return this;
            }
            // One session controller owns the DAO session shared by all five DAOs and is also
            // handed to every controller implementation.
            ReportDBSessionController sessionController = new ReportDBSessionController(option.getDBProvider());
            sessionController.setPrintOffsetDAO(new PrintOffsetDAO(sessionController.getDAOSession()));
            sessionController.setRelativeDAO(new OffsetIPRelativeDAO(sessionController.getDAOSession()));
            sessionController.setRemoteDesignAuthorityDAO(new RemoteDesignAuthorityDAO(sessionController.getDAOSession()));
            sessionController.setParamsTemplateDAO(new ParamsTemplateDAO(sessionController.getDAOSession()));
            sessionController.setVcsDAO(new VcsDAO(sessionController.getDAOSession()));
            // A single hooks object over the session store is shared by all five proxies.
            DataOperatorMethodHooks operatorMethodHooks = new DataOperatorMethodHooks(sessionController.getSessionStore());

            // Each implementation is passed to ProxyUtil with its interface and the shared hooks,
            // and the result is cast back to that interface. Callers therefore hold the proxy, not
            // the implementation.
            printOffsetController = (PrintOffsetController) ProxyUtil.createProxy(new PrintOffsetControllerImpl(sessionController)
                    , PrintOffsetController.class
                    , operatorMethodHooks);
            ipRelativeController = (OffsetIPRelativeController)ProxyUtil.createProxy(new OffsetIPRelativeControllerImpl(sessionController)
                    , OffsetIPRelativeController.class
                    , operatorMethodHooks);
            remoteDesignAuthorityController = (RemoteDesignAuthorityController)ProxyUtil.createProxy(new RemoteDesignAuthorityControllerImpl(sessionController)
                    , RemoteDesignAuthorityController.class
                    , operatorMethodHooks);
            paramsTemplateController = (ParamsTemplateController)ProxyUtil.createProxy(new ParamsTemplateControllerImpl(sessionController)
                    , ParamsTemplateController.class
                    , operatorMethodHooks);
            vcsController = (VcsController)ProxyUtil.createProxy(new VcsControllerImpl(sessionController)
                    , VcsController.class
                    , operatorMethodHooks);
            this.initialized = true;
            return this;
        }

    }

    public PrintOffsetController getPrintOffsetController() {
        return printOffsetController;
    }

    /**
     * Each setter replaces its controller directly and leaves the initialized flag untouched, so a
     * later init will not overwrite it.
     */
    public void setPrintOffsetController(PrintOffsetController printOffsetController) {
        this.printOffsetController = printOffsetController;
    }

    public OffsetIPRelativeController getIpRelativeController() {
        return ipRelativeController;
    }

    public void setIpRelativeController(OffsetIPRelativeController ipRelativeController) {
        this.ipRelativeController = ipRelativeController;
    }

    public RemoteDesignAuthorityController getRemoteDesignAuthorityController() {
        return remoteDesignAuthorityController;
    }

    public void setRemoteDesignAuthorityController(RemoteDesignAuthorityController remoteDesignAuthorityController) {
        this.remoteDesignAuthorityController = remoteDesignAuthorityController;
    }

    public ParamsTemplateController getParamsTemplateController() {
        return paramsTemplateController;
    }

    public void setParamsTemplateController(ParamsTemplateController paramsTemplateController) {
        this.paramsTemplateController = paramsTemplateController;
    }

    public VcsController getVcsController() {
        return vcsController;
    }

    public void setVcsController(VcsController vcsController) {
        this.vcsController = vcsController;
    }
}
