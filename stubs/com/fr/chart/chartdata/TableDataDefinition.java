/* Stand-in for the chart engine's data definition over a table data. */
package com.fr.chart.chartdata;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

public abstract class TableDataDefinition extends TopDefinition implements BaseTableDefinition {
    private TableData tableData;
    private List<DataModel> dataModelList = new ArrayList<DataModel>();

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    /** The model the definition's table data gives; kept as the definition's data model. */
    protected DataModel initDataModel(Calculator calculator, TableDataDefinition definition) throws TableDataException {
        DataModel model = definition.getTableData().createDataModel(calculator);
        dataModelList = new ArrayList<DataModel>();
        dataModelList.add(model);
        return model;
    }

    @Override
    public List<DataModel> getDataModelList() {
        return dataModelList;
    }

    public abstract ChartData calcu4ChartData(Calculator calculator, DataProcessor dataProcessor);

    public abstract ChartData createChartData(DataModel dataModel, DataProcessor dataProcessor);
}
