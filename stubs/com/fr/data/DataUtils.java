/* Stand-in for the platform's table data files: a table data as an XML document with a "TableData" root. */
package com.fr.data;

import com.fr.base.TableData;
import com.fr.data.core.DataCoreXmlUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataUtils {
    /** Writes and flushes; the stream stays open. */
    public static void writeXMLFileTableData(TableData tableData, OutputStream out) throws IOException {
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        DataCoreXmlUtils.writeXMLTableData(writer, tableData);
        writer.flush();
    }

    public static TableData readXMLTableData(InputStream in) throws IOException {
        return DataCoreXmlUtils.readXMLTableData(XMLableReader.create(in));
    }
}
