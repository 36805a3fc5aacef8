package com.fr.report;

/**
 * The report module's query-string intercept, registered with the platform's access interceptor.
 */
public class ReportIntercept {
}
