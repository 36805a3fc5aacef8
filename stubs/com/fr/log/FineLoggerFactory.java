/* Stand-in for the platform's logger factory; logs to the console when log4j has no other appender. */
package com.fr.log;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class FineLoggerFactory {

    private static final FineLogger LOGGER;

    static {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure();
        }
        LOGGER = new FineLogger(Logger.getLogger("com.fr"));
    }

    public static FineLogger getLogger() {
        return LOGGER;
    }
}
