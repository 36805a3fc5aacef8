/* Stand-in for the platform's named parameter value. */
package com.fr.stable;

public interface ParameterProvider {

    String getName();

    Object getValue();
}
