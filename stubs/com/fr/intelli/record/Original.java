/* Stand-in for the platform's origin of a metric record. */
package com.fr.intelli.record;

public enum Original {
    EMBED
}
