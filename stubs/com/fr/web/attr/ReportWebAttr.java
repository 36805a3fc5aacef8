/* Stand-in for the platform's report web settings; exported with the report configs. */
package com.fr.web.attr;

public class ReportWebAttr {

    private static final ReportWebAttr INSTANCE = new ReportWebAttr();

    public static ReportWebAttr getInstance() {
        return INSTANCE;
    }
}
