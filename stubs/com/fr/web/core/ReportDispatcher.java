/* Stand-in for the platform's report request dispatcher: keeps the group services registered with it. */
package com.fr.web.core;

import com.fr.stable.fun.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportDispatcher {

    private static final List<Service> SERVICES = Collections.synchronizedList(new ArrayList<Service>());

    public static void registerGroupService(Service[] services) {
        SERVICES.addAll(Arrays.asList(services));
    }

    public static List<Service> getGroupServices() {
        synchronized (SERVICES) {
            return new ArrayList<Service>(SERVICES);
        }
    }
}
