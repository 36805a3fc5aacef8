package com.fr.report.restriction;

/**
 * Rows one submit writes.
 */
public class CommitRowCountDimension extends CountDimension {

    CommitRowCountDimension(Integer metric) {
        super(metric);
    }
}
