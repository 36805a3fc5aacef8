/* Stand-in for the platform's logger: writes through the log4j 1.2 logger "com.fr". */
package com.fr.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FineLogger {

    private static final String FQCN = FineLogger.class.getName();

    private final Logger logger;

    FineLogger(Logger logger) {
        this.logger = logger;
    }

    public void info(String message) {
        logger.log(FQCN, Level.INFO, message, null);
    }

    public void error(String message) {
        logger.log(FQCN, Level.ERROR, message, null);
    }

    public void error(String message, Throwable e) {
        logger.log(FQCN, Level.ERROR, message, e);
    }
}
