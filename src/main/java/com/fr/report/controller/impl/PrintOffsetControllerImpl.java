/*
 * Implements the method-free PrintOffsetController and is built from a session controller, like
 * the other report controllers.
 */
package com.fr.report.controller.impl;

import com.fr.report.controller.PrintOffsetController;
import com.fr.report.session.ReportDBSessionController;

public class PrintOffsetControllerImpl implements PrintOffsetController {

    public PrintOffsetControllerImpl(ReportDBSessionController sessionController) {
    }
}
