/* Stand-in for the platform's print settings; exported with the report configs. */
package com.fr.config;

public class PrintConfig {

    private static final PrintConfig INSTANCE = new PrintConfig();

    public static PrintConfig getInstance() {
        return INSTANCE;
    }
}
