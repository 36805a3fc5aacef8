/*
 * Declares no methods; ParamsTemplateControllerImpl in this package implements it.
 */
package com.fr.report.controller;

public interface ParamsTemplateController {
}
