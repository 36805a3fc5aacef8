/*
 * An interface with no methods; LocalExportOperator and ServerExportOperator implement it.
 */
package com.fr.workspace.server.exporter;

public interface TemplateExportOperator {
}
