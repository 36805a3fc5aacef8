/* Stand-in for the platform's extension-point key: names a kind of contribution and keeps every value any module added under it. */
package com.fr.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MutableKey<T> {

    private final String name;
    private final List<T> all = new ArrayList<T>();

    public MutableKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<T> getAll() {
        synchronized (all) {
            return Collections.unmodifiableList(new ArrayList<T>(all));
        }
    }

    void add(T value) {
        synchronized (all) {
            all.add(value);
        }
    }
}
