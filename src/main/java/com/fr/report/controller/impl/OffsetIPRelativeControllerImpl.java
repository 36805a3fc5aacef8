/*
 * Implements the method-free OffsetIPRelativeController and is built from a session controller,
 * like the other report controllers.
 */
package com.fr.report.controller.impl;

import com.fr.report.controller.OffsetIPRelativeController;
import com.fr.report.session.ReportDBSessionController;

public class OffsetIPRelativeControllerImpl implements OffsetIPRelativeController {

    public OffsetIPRelativeControllerImpl(ReportDBSessionController sessionController) {
    }
}
