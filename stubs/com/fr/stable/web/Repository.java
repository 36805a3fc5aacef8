/* Stand-in for the platform's render repository: the request being served and its session. */
package com.fr.stable.web;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface Repository {

    HttpServletRequest getHttpServletRequest();

    String getSessionID();

    Map<String, Object> getReportParameterMap();
}
