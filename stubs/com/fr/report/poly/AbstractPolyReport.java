/* Stand-in for the report engine's poly report: a sheet made of named blocks. */
package com.fr.report.poly;

import com.fr.report.block.Block;
import com.fr.report.report.Report;

public abstract class AbstractPolyReport implements Report {
    public abstract Block getBlockByName(String name);
}
