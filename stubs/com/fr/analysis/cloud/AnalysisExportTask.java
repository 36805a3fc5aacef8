/* Stand-in for the platform's cloud-analysis export task. */
package com.fr.analysis.cloud;

import com.fr.general.data.DataModel;

import java.io.Serializable;

public interface AnalysisExportTask extends Serializable {

    String getName();

    DataModel export();
}
