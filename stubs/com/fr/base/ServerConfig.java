/* Stand-in for the platform's server settings: the report servlet's name and mapping. */
package com.fr.base;

public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getReportServletName() {
        return "ReportServer";
    }

    public String getReportServletMapping() {
        return "/decision/view/report";
    }
}
