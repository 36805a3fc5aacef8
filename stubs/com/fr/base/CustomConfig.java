/* Stand-in for the platform's custom settings; exported with the report configs. */
package com.fr.base;

public class CustomConfig {

    private static final CustomConfig INSTANCE = new CustomConfig();

    public static CustomConfig getInstance() {
        return INSTANCE;
    }
}
