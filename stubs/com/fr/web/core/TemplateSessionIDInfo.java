/* Stand-in for the platform's session of an opened template. */
package com.fr.web.core;

import com.fr.data.TableDataSource;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionProvider;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TemplateSessionIDInfo extends SessionProvider {

    long getStartTime();

    Object initCellElementValue(HttpServletRequest req, String cellName);

    Map<String, Object> getParameterMap4Execute();

    Calculator createSessionCalculator(HttpServletRequest req, HttpServletResponse res);

    TableDataSource getTableDataSource();

    void putDataModelToCache(String key, DataModel model);
}
