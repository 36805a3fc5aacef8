/* Stand-in for the platform's null-safe equals and hash helpers. */
package com.fr.stable;

import java.util.Arrays;

public class AssistUtils {

    public static boolean equals(Object a, Object b) {
        return Arrays.deepEquals(new Object[]{a}, new Object[]{b});
    }

    public static int hashCode(Object... values) {
        return Arrays.deepHashCode(values);
    }
}
