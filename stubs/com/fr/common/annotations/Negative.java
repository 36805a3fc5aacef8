/* Stand-in for the platform's marker of code kept only until a date. */
package com.fr.common.annotations;

public @interface Negative {
    String until();
}
