/* Stand-in for the platform's state hub: one in-memory map per service name. */
package com.fr.store;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class StateHubManager {

    private static final ConcurrentMap<String, StateHub> HUBS = new ConcurrentHashMap<String, StateHub>();

    public static StateHub applyForService(String name) {
        StateHub hub = HUBS.get(name);
        if (hub == null) {
            HUBS.putIfAbsent(name, new StateHub());
            hub = HUBS.get(name);
        }
        return hub;
    }
}
