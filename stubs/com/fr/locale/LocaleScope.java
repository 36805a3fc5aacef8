/* Stand-in for the platform's locale scope: where a bundle's texts are used. */
package com.fr.locale;

public enum LocaleScope {
    SERVER, WEB
}
