/* Stand-in for the platform's locale marker: the class-path base name of a message bundle. */
package com.fr.locale;

public class LocaleMarker {

    private final String path;

    private LocaleMarker(String path) {
        this.path = path;
    }

    public static LocaleMarker create(String path, LocaleScope[] scopes) {
        return new LocaleMarker(path);
    }

    public String getPath() {
        return path;
    }
}
