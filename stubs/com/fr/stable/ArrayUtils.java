/* Stand-in for the platform's array helpers. */
package com.fr.stable;

public class ArrayUtils {

    public static boolean contains(Object[] array, Object value) {
        if (array == null) {
            return false;
        }
        for (Object item : array) {
            if (AssistUtils.equals(item, value)) {
                return true;
            }
        }
        return false;
    }
}
