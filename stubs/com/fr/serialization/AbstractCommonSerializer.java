/* Stand-in for the platform's base class of pluggable serializers. */
package com.fr.serialization;

public abstract class AbstractCommonSerializer implements CommonSerializer {
}
