/*
 * Finds the restriction config for the report being processed. getInstance takes the report's
 * relative path from the session saved in the Calculator, or else from a saved "reportName"
 * variable. It returns the first registered config whose relaxation paths prefix that name, and
 * falls back to the global TempRestrictionConfig singleton when no name is found or nothing
 * matches. register and remove change one static list, so registration order decides which config
 * wins when several match.
 */
package com.fr.report.restriction.config;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.SessionInfo;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.SessionPoolManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TempRestrictionConfigSelector {
    /**
     * Shared by all callers and searched in insertion order.
     */
    private static List<TempRestrictionConfig> tempRestrictionConfigList = new ArrayList<>();

    public static TempRestrictionConfig getInstance() {
        TempRestrictionConfig tempConfig = null;
        String sessionID = "";
        NameSpace nameSpace = Calculator.getSavedSessionNameSpace();
        Map<String, String> map = Calculator.getSavedVariables();
        // The saved namespace takes precedence. The saved-variables map is read only when there is
        // no namespace, even if the session gives no report name.
        if (nameSpace != null) {
            SessionProvider provider = SessionPoolManager.getSessionIDInfor((String) nameSpace.getVariable(SessionInfo.SESSIONID, null), SessionProvider.class);
            if (provider != null) {
                String reportName = provider.getRelativePath();
                //根据reportName找临时配置类
                if (!StringUtils.isEmpty(reportName)) {
                    // An empty or null relative path skips the search and leads to the global
                    // config.
                    tempConfig = selectFromList(reportName);
                }
            }
        } else if (map != null) {
            String reportName = map.get("reportName");
            //如果有模板名字，就根据reportName找临时配置类
            if (!StringUtils.isEmpty(reportName)) {
                tempConfig = selectFromList(reportName);
            }
        }
        if (tempConfig == null) {
            return TempRestrictionConfig.getInstance();
        }
        return tempConfig;
    }

    private static TempRestrictionConfig selectFromList(String reportName) {
        // Returns the first match, so an earlier registration shadows a later config covering the
        // same path.
        for (TempRestrictionConfig config : tempRestrictionConfigList) {
            if (containsTempPath(config.getRelaxationTemps(), reportName)) {
                return config;
            }
        }
        return null;
    }

    private static boolean containsTempPath(Collection<String> paths, String reportName) {
        // Only one leading slash is dropped. The test is a plain string prefix, so a path "sales"
        // matches both "/sales/q1.cpt" and "salesX.cpt".
        reportName = reportName.startsWith("/") ? reportName.substring(1) : reportName;
        for (String path : paths) {
            //按路径前缀匹配
            if (reportName.startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are not checked, so registering the same config twice adds it twice.
     */
    public static void register(TempRestrictionConfig config) {
        tempRestrictionConfigList.add(config);
    }

    public static void remove(TempRestrictionConfig config) {
        tempRestrictionConfigList.remove(config);
    }
}
