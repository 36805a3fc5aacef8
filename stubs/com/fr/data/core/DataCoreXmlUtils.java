/* Stand-in for the platform's table data XML: a "TableData" element naming the table data's class. */
package com.fr.data.core;

import com.fr.base.TableData;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class DataCoreXmlUtils {
    public static TableData readXMLTableData(XMLableReader reader) {
        return (TableData) GeneralXMLTools.readXMLable(reader);
    }

    public static void writeXMLTableData(XMLPrintWriter writer, TableData tableData) {
        GeneralXMLTools.writeXMLable(writer, tableData, "TableData");
    }
}
