/* Stand-in for the platform's key under which modules add serializers. */
package com.fr.serialization;

import com.fr.module.MutableKey;

public class CommonSerializerKey {
    public static final MutableKey<CommonSerializer> KEY = new MutableKey<CommonSerializer>("CommonSerializerKey");
}
