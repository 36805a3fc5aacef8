/* Stand-in for the platform's value helpers. */
package com.fr.base;

import com.fr.general.GeneralUtils;

public class Utils {

    public static String objectToString(Object value) {
        return GeneralUtils.objectToString(value);
    }
}
