/* Stand-in for the platform's request helpers. */
package com.fr.data;

import javax.servlet.http.HttpServletRequest;

public class NetworkHelper {
    public static String getHTTPRequestSessionIDParameter(HttpServletRequest request) {
        return request.getParameter("sessionID");
    }
}
