/* Stand-in for the platform's report servlet: registered at the report mapping; it serves no method itself. */
package com.fr.web;

import javax.servlet.http.HttpServlet;

public class ReportServlet extends HttpServlet {
}
