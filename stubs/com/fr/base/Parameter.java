/* Stand-in for the platform's report parameter: a name and its value. */
package com.fr.base;

import com.fr.stable.ParameterProvider;

public class Parameter implements ParameterProvider {
    private final String name;
    private final Object value;

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
