/*
 * Implements TemplateExportOperator, which has no methods, with an empty body.
 */
package com.fr.workspace.server.exporter;

public class ServerExportOperator implements TemplateExportOperator {
}
