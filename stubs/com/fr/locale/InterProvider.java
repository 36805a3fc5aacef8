/* Stand-in for the platform's message lookup: searches the bundles registered under InterMutableKey.Path (UTF-8 .properties). */
package com.fr.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class InterProvider {

    private static final ResourceBundle.Control UTF8 = new ResourceBundle.Control() {
        @Override
        public List<String> getFormats(String baseName) {
            return Collections.singletonList("java.properties");
        }

        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) throws IOException {
            InputStream in = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
            if (in == null) {
                return null;
            }
            try {
                return new PropertyResourceBundle(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        }
    };

    public String getLocText(String key) {
        for (LocaleMarker marker : InterMutableKey.Path.getAll()) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(marker.getPath(), Locale.getDefault(), InterProvider.class.getClassLoader(), UTF8);
                if (bundle.containsKey(key)) {
                    return bundle.getString(key);
                }
            } catch (MissingResourceException ignored) {
                // a registered bundle that is not on the class path is skipped
            }
        }
        return key;
    }
}
