/*
 * Stand-in for the platform's report servlet, registered at the report mapping. Each request first
 * passes the memory alarm's session check; the report engine is not here, so what passes it is
 * answered as by a servlet that serves no method.
 */
package com.fr.web;

import com.fr.fs.sys.monitor.MemoryAlarm;
import com.fr.restriction.MemoryAlarmException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportServlet extends HttpServlet {

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            if (MemoryAlarm.getInstance().doSessionCheck(request, response)) {
                return;
            }
        } catch (MemoryAlarmException e) {
            response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
            return;
        } catch (Exception e) {
            throw new ServletException(e);
        }
        super.service(request, response);
    }
}
