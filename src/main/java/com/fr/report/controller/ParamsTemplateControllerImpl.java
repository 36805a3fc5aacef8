/*
 * Implements the method-free ParamsTemplateController and is built from a session controller, like
 * the other report controllers.
 */
package com.fr.report.controller;

import com.fr.report.session.ReportDBSessionController;

public class ParamsTemplateControllerImpl implements ParamsTemplateController {

    public ParamsTemplateControllerImpl(ReportDBSessionController sessionController) {
    }
}
