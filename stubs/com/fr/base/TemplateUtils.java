/* Stand-in for the platform's text templates: fills ${name} with the value of that name. */
package com.fr.base;

import com.fr.general.GeneralUtils;

public class TemplateUtils {

    public static String render(String text, String[] names, Object[] values) {
        String result = text;
        for (int i = 0; i < names.length; i++) {
            result = result.replace("${" + names[i] + "}", GeneralUtils.objectToString(values[i]));
        }
        return result;
    }
}
