/* Stand-in for the platform's special formula values (NULL marks "no value"). */
package com.fr.stable;

public final class Primitive {

    public static final Primitive NULL = new Primitive();

    private Primitive() {
    }
}
