/* Stand-in for the platform's repository of a report request: the request, its session id and its parameters. */
package com.fr.web.core;

import com.fr.stable.web.Repository;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReportRepositoryDeal implements Repository {

    private final HttpServletRequest req;

    public ReportRepositoryDeal(HttpServletRequest req, TemplateSessionIDInfo info, int resolution) {
        this.req = req;
    }

    @Override
    public HttpServletRequest getHttpServletRequest() {
        return req;
    }

    @Override
    public String getSessionID() {
        return WebUtils.getHTTPRequestParameter(req, "sessionID");
    }

    @Override
    public Map<String, Object> getReportParameterMap() {
        return new HashMap<String, Object>(WebUtils.parameters4SessionIDInfor(req));
    }
}
