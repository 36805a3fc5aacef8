/* Stand-in for the platform's locale keys: modules add their message bundles under Path. */
package com.fr.locale;

import com.fr.module.MutableKey;

public class InterMutableKey {
    public static final MutableKey<LocaleMarker> Path = new MutableKey<LocaleMarker>("InterMutableKey.Path");
}
