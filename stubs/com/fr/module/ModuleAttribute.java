/* Stand-in for the platform's module attribute names. */
package com.fr.module;

public enum ModuleAttribute {
    Version, Level
}
