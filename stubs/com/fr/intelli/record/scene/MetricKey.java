/* Stand-in for the platform's key under which modules add their metric record classes. */
package com.fr.intelli.record.scene;

import com.fr.module.MutableKey;

public class MetricKey {
    public static final MutableKey<Class> KEY = new MutableKey<Class>("MetricKey");
}
