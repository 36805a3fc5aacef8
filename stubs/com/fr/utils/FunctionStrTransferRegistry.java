/* Stand-in for the platform's registry of formula functions whose text is transferred. */
package com.fr.utils;

import java.util.ArrayList;
import java.util.List;

public class FunctionStrTransferRegistry {

    private static final FunctionStrTransferRegistry INSTANCE = new FunctionStrTransferRegistry();

    private final List<Class<?>> functions = new ArrayList<Class<?>>();

    public static FunctionStrTransferRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized FunctionStrTransferRegistry register(Class<?> function) {
        if (!functions.contains(function)) {
            functions.add(function);
        }
        return this;
    }

    public synchronized List<Class<?>> getFunctions() {
        return new ArrayList<Class<?>>(functions);
    }
}
