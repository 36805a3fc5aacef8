/* Stand-in for the platform's metric store: keeps submitted records in memory and queries them. */
package com.fr.intelli.record;

import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataColumn;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Metric {

    private final List<Object> records = new ArrayList<Object>();

    /** Keeps a record, or each record of a collection; null is ignored. */
    public synchronized void submit(Object record) {
        if (record instanceof Collection) {
            for (Object item : (Collection<?>) record) {
                submit(item);
            }
        } else if (record != null) {
            records.add(record);
        }
    }

    public synchronized <T> List<T> find(Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Object record : records) {
            if (type.isInstance(record)) {
                result.add(type.cast(record));
            }
        }
        return result;
    }

    /** The records of the type that the condition accepts, with the given columns (enums as their names). */
    public ResultSet findWithMetaData(Class<?> type, QueryCondition condition, List<DataColumn> columns) throws Exception {
        PropertyDescriptor[] readers = new PropertyDescriptor[columns.size()];
        RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
        meta.setColumnCount(columns.size());
        for (int i = 0; i < readers.length; i++) {
            String name = columns.get(i).getName();
            for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                if (property.getName().equals(name)) {
                    readers[i] = property;
                }
            }
            if (readers[i] == null) {
                throw new IllegalArgumentException(type.getName() + " has no property " + name);
            }
            meta.setColumnName(i + 1, name);
            meta.setColumnLabel(i + 1, name);
            meta.setColumnType(i + 1, Types.JAVA_OBJECT);
        }
        CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
        rows.setMetaData(meta);
        for (Object record : find(type)) {
            if (condition != null && !condition.accept(record)) {
                continue;
            }
            rows.last();
            rows.moveToInsertRow();
            for (int i = 0; i < readers.length; i++) {
                Object value = readers[i].getReadMethod().invoke(record);
                rows.updateObject(i + 1, value instanceof Enum ? ((Enum<?>) value).name() : value);
            }
            rows.insertRow();
            rows.moveToCurrentRow();
        }
        rows.beforeFirst();
        return rows;
    }
}
