/* Stand-in for the platform's session of an opened report, with its work book. */
package com.fr.web.core;

import com.fr.report.report.Report;

public interface ReportSessionIDInfor extends TemplateSessionIDInfo {

    int getReportCount();

    WorkBook getWorkBookDefine();

    interface WorkBook {
        Report getReport(int index);
    }
}
