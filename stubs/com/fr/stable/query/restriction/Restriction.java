/* Stand-in for the platform's query restriction: a test on a bean's properties. */
package com.fr.stable.query.restriction;

public interface Restriction {

    boolean accept(Object bean);
}
