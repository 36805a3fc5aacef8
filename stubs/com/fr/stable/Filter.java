/* Stand-in for the platform's generic filter. */
package com.fr.stable;

public interface Filter<T> {
    boolean accept(T item);
}
