/* Stand-in for the platform's context: gives the operator that knows the web application's name. */
package com.fr.base;

public class FRContext {

    private static final CommonOperator OPERATOR = new CommonOperator();

    public static CommonOperator getCommonOperator() {
        return OPERATOR;
    }

    public static class CommonOperator {

        /** The web application's name: system property report.app.name, "webroot" when unset. */
        public String getAppName() {
            return System.getProperty("report.app.name", "webroot");
        }
    }
}
