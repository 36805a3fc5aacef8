/* Stand-in for the platform's SQL injection prevention setting: a singleton the report module makes sure exists. */
package com.fr.decision.config;

public class PreventSqlInjConfig {

    private static final PreventSqlInjConfig INSTANCE = new PreventSqlInjConfig();

    public static PreventSqlInjConfig getInstance() {
        return INSTANCE;
    }
}
