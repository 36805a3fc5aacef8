/* Stand-in for the platform's embedded table data: named, typed columns and rows kept in memory, and its own model. */
package com.fr.data.impl;

import com.fr.base.TableData;
import com.fr.general.data.DataModel;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EmbeddedTableData extends TableData implements DataModel {
    private List<String> columnNames = new ArrayList<String>();
    private List<Class<?>> columnClasses = new ArrayList<Class<?>>();
    private List<List<Object>> rows = new ArrayList<List<Object>>();

    public void addColumn(String name, Class<?> type) {
        columnNames.add(name);
        columnClasses.add(type);
    }

    /** One value per column, in column order. */
    public void addRow(List<?> row) {
        rows.add(new ArrayList<Object>(row));
    }

    @Override
    public DataModel createDataModel(Calculator calculator) {
        return this;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row).get(column);
    }

    /** Children: a "C" element per column (name, class), an "R" element per row holding its values. */
    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        if ("C".equals(reader.getTagName())) {
            String className = reader.getAttrAsString("class", Object.class.getName());
            try {
                addColumn(reader.getAttrAsString("name", ""), Class.forName(className, false, getClass().getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown column class " + className, e);
            }
        } else if ("R".equals(reader.getTagName())) {
            final List<Object> row = new ArrayList<Object>();
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader valueReader) {
                    row.add(GeneralXMLTools.readObject(valueReader));
                }
            });
            rows.add(row);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        for (int i = 0; i < columnNames.size(); i++) {
            writer.startTAG("C").attr("name", columnNames.get(i)).attr("class", columnClasses.get(i).getName()).end();
        }
        for (List<Object> row : rows) {
            writer.startTAG("R");
            for (Object value : row) {
                GeneralXMLTools.writeObject(writer, value);
            }
            writer.end();
        }
    }

    @Override
    public EmbeddedTableData clone() throws CloneNotSupportedException {
        EmbeddedTableData copy = (EmbeddedTableData) super.clone();
        copy.columnNames = new ArrayList<String>(columnNames);
        copy.columnClasses = new ArrayList<Class<?>>(columnClasses);
        copy.rows = new ArrayList<List<Object>>();
        for (List<Object> row : rows) {
            copy.rows.add(new ArrayList<Object>(row));
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EmbeddedTableData)) {
            return false;
        }
        EmbeddedTableData other = (EmbeddedTableData) obj;
        return columnNames.equals(other.columnNames) && columnClasses.equals(other.columnClasses) && rows.equals(other.rows);
    }

    @Override
    public int hashCode() {
        return Objects.hash(columnNames, columnClasses, rows);
    }
}
