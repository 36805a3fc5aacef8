/* Stand-in for the platform's prepare phase: called on an activator before any activator starts. */
package com.fr.module.extension;

public interface Prepare {
    void prepare();
}
