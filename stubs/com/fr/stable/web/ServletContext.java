/* Stand-in for the platform's servlet life cycle: keeps the listeners and tells them when the servlet stops. */
package com.fr.stable.web;

import java.util.ArrayList;
import java.util.List;

public class ServletContext {

    private static final List<ServletContextAdapter> LISTENERS = new ArrayList<ServletContextAdapter>();

    public static synchronized void addServletContextListener(ServletContextAdapter listener) {
        LISTENERS.add(listener);
    }

    public static void fireServletStop() {
        List<ServletContextAdapter> listeners;
        synchronized (ServletContext.class) {
            listeners = new ArrayList<ServletContextAdapter>(LISTENERS);
        }
        for (ServletContextAdapter listener : listeners) {
            listener.onServletStop();
        }
    }
}
