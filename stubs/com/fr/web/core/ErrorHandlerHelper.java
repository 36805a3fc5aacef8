/* Stand-in for the platform's error page handler: answers the request with an error status and message. */
package com.fr.web.core;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErrorHandlerHelper {

    private static final ErrorHandlerHelper INSTANCE = new ErrorHandlerHelper();

    public static ErrorHandlerHelper getErrorHandler() {
        return INSTANCE;
    }

    public void error(HttpServletRequest req, HttpServletResponse res, String message) throws IOException {
        res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message);
    }
}
