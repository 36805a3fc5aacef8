/* Stand-in for the platform's older locale helper: same lookup as InterProviderFactory. */
package com.fr.general;

import com.fr.locale.InterProviderFactory;

public class Inter {

    public static String getLocText(String key) {
        return InterProviderFactory.getProvider().getLocText(key);
    }
}
