/* Stand-in for the platform's null-safe comparison helper. */
package com.fr.general;

import com.fr.stable.AssistUtils;

public class ComparatorUtils {

    public static boolean equals(Object a, Object b) {
        return AssistUtils.equals(a, b);
    }
}
