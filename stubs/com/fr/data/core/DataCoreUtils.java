/* Stand-in for the platform's data model helpers. */
package com.fr.data.core;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

public class DataCoreUtils {
    /** The index of the column with that name, -1 when there is none. */
    public static int getColumnIndexByName(DataModel model, String name) throws TableDataException {
        for (int i = 0, count = model.getColumnCount(); i < count; i++) {
            if (model.getColumnName(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
