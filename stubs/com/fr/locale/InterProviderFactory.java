/* Stand-in for the platform's locale provider factory. */
package com.fr.locale;

public class InterProviderFactory {

    private static final InterProvider PROVIDER = new InterProvider();

    public static InterProvider getProvider() {
        return PROVIDER;
    }
}
