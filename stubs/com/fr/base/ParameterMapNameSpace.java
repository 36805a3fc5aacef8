/* Stand-in for the platform's name space over parameters: looks a name up among them. */
package com.fr.base;

import com.fr.stable.ParameterProvider;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;

import java.util.HashMap;
import java.util.Map;

public class ParameterMapNameSpace implements NameSpace {
    private final Map<String, Object> values = new HashMap<String, Object>();

    private ParameterMapNameSpace() {
    }

    public static ParameterMapNameSpace create(Map<?, ?> parameters) {
        ParameterMapNameSpace nameSpace = new ParameterMapNameSpace();
        for (Map.Entry<?, ?> entry : parameters.entrySet()) {
            nameSpace.values.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return nameSpace;
    }

    public static ParameterMapNameSpace create(ParameterProvider[] parameters) {
        ParameterMapNameSpace nameSpace = new ParameterMapNameSpace();
        for (ParameterProvider parameter : parameters) {
            nameSpace.values.put(parameter.getName(), parameter.getValue());
        }
        return nameSpace;
    }

    @Override
    public Object getVariable(Object name, CalculatorProvider calculator) {
        return name == null ? null : values.get(name.toString());
    }
}
