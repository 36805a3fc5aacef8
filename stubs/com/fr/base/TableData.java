/* Stand-in for the platform's table data: a source that gives a data model. */
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLable;

public abstract class TableData implements XMLable {
    public abstract DataModel createDataModel(Calculator calculator) throws TableDataException;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
