/* Stand-in for the platform's module: holds singletons, attributes and contributions, and runs its activators. */
package com.fr.module;

import com.fr.module.extension.Prepare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Module {

    private final String name;
    private final Map<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();
    private final Map<ModuleAttribute, Object> attributes = new HashMap<ModuleAttribute, Object>();
    private final Map<MutableKey<?>, List<Object>> mutables = new HashMap<MutableKey<?>, List<Object>>();
    private final List<Activator> activators = new ArrayList<Activator>();

    public Module(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized <T> Module setSingleton(Class<T> type, T value) {
        singletons.put(type, value);
        return this;
    }

    public synchronized <T> T upFindSingleton(Class<T> type) {
        return type.cast(singletons.get(type));
    }

    public synchronized Object getAttribute(ModuleAttribute attribute) {
        return attributes.get(attribute);
    }

    public synchronized Module setAttribute(ModuleAttribute attribute, Object value) {
        attributes.put(attribute, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getMutable(MutableKey<T> key) {
        List<Object> values = mutables.get(key);
        return values == null ? Collections.<T>emptyList() : (List<T>) Collections.unmodifiableList(new ArrayList<Object>(values));
    }

    public synchronized <T> void addMutable(MutableKey<T> key, T[] values) {
        List<Object> list = mutables.get(key);
        if (list == null) {
            list = new ArrayList<Object>();
            mutables.put(key, list);
        }
        for (T value : values) {
            list.add(value);
            key.add(value);
        }
    }

    public Module addActivator(Activator activator) {
        activator.setModule(this);
        activators.add(activator);
        return this;
    }

    public void start() {
        for (Activator activator : activators) {
            if (activator instanceof Prepare) {
                ((Prepare) activator).prepare();
            }
        }
        for (Activator activator : activators) {
            activator.start();
        }
    }

    public void stop() {
        for (int i = activators.size() - 1; i >= 0; i--) {
            activators.get(i).stop();
        }
    }
}
