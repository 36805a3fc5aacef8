/* Stand-in for the platform's cloud-analysis registry: export tasks by name. */
package com.fr.analysis.cloud;

import java.util.concurrent.ConcurrentHashMap;

public class CloudAnalysisManager {

    private static final ConcurrentHashMap<String, AnalysisExportTask> TASKS = new ConcurrentHashMap<String, AnalysisExportTask>();

    public static void registerExportService(AnalysisExportTask task) {
        TASKS.put(task.getName(), task);
    }

    public static void unregisterService(String name) {
        TASKS.remove(name);
    }

    /** The task registered under the name, or null. */
    public static AnalysisExportTask getExportService(String name) {
        return TASKS.get(name);
    }
}
