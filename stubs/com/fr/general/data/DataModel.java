/* Stand-in for the platform's data model: the rows and named columns a table data gives. */
package com.fr.general.data;

public interface DataModel {
    int getRowCount() throws TableDataException;

    int getColumnCount() throws TableDataException;

    String getColumnName(int column) throws TableDataException;

    Object getValueAt(int row, int column) throws TableDataException;
}
