/* Stand-in for the report engine's sheet of a work book. */
package com.fr.report.report;

public interface Report {
}
