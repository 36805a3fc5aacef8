/* Stand-in for the platform's servlet life-cycle listener: override what is needed. */
package com.fr.stable.web;

public class ServletContextAdapter {

    public void onServletStop() {
    }
}
