/* Stand-in for the platform's JVM assist agent: there is no agent here, so it gives no signature. */
package com.fr.jvm.assist;

public class FineAssist {

    public static long signature() {
        return 0L;
    }
}
