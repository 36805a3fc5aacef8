/*
 * Exports ConsumePoint records stored in the metric registry for one time window. The two-argument
 * export builds a query that limits time to a half-open range and requests the fixed COLUMNS list.
 * It then wraps the resulting ResultSet in a HashResultSet keyed by username. The no-argument
 * export required by the interface returns null.
 */
package com.fr.report.web.task;

import com.fr.analysis.cloud.AnalysisExportTask;
import com.fr.analysis.cloud.impl.HashResultSet;
import com.fr.general.data.DataModel;
import com.fr.intelli.record.ConsumePoint;
import com.fr.intelli.record.MetricRegistry;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataColumn;
import com.fr.stable.query.restriction.Restriction;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ConsumePointExportTask implements AnalysisExportTask {

    private static final long serialVersionUID = 9112954878439851038L;

    private static final String TIME = "time";

    public static final String NAME = "consumePoint";

    /**
     * The order here sets the order of the DataColumns requested from findWithMetaData.
     */
    public static final String[] COLUMNS = {"id", "source", "time", "username", "finish", "consume", "memory", "title", "text", "type", "comment", "body"};

    /**
     * 获取Task的名称
     *
     * @return Task的名称
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 导出运行数据
     *
     * @return 导出来的数据
     */
    @Override
    public DataModel export() {
        return null;
    }

    public Object export(long leftBound, long rightBound) {
        QueryCondition queryCondition;
        try {
            queryCondition = QueryFactory.create();
            // The range is half-open: with bounds 100 and 200, a record at time 100 is included
            // and one at 200 is not, so adjacent windows never overlap.
            queryCondition.addRestriction(RestrictionFactory.and(new Restriction[]{RestrictionFactory.gte(TIME, leftBound), RestrictionFactory.lt(TIME, rightBound)}));
            List<DataColumn> columns = new ArrayList<>();
            for (String column : COLUMNS) {
                columns.add(new DataColumn(column));
            }
            ResultSet resultSet = MetricRegistry.getMetric().findWithMetaData(ConsumePoint.class, queryCondition, columns);
            List<String> keyName = new ArrayList<>();
            // Username is the only key column handed to HashResultSet.
            keyName.add("username");
            return new HashResultSet(resultSet, keyName);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return null;
    }
}
