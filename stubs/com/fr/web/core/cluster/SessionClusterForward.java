/* Stand-in for the platform's cluster session forwarding: keeps, per path, the parameters that forward a request. */
package com.fr.web.core.cluster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionClusterForward {

    private static final SessionClusterForward INSTANCE = new SessionClusterForward();

    private final Map<String, String[]> paths = new ConcurrentHashMap<String, String[]>();

    public static SessionClusterForward getInstance() {
        return INSTANCE;
    }

    public void registerPath(String path, String[] parameters) {
        paths.put(path, parameters.clone());
    }

    public String[] getParameters(String path) {
        return paths.get(path);
    }
}
