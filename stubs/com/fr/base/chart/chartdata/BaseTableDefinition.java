/* Stand-in for the chart engine's data definition over table data: the data models it read. */
package com.fr.base.chart.chartdata;

import com.fr.general.data.DataModel;

import java.util.List;

public interface BaseTableDefinition extends TopDefinitionProvider {
    List<DataModel> getDataModelList();
}
