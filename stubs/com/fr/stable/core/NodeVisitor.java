/* Stand-in for the platform's visitor over report nodes; nothing here visits. */
package com.fr.stable.core;

public interface NodeVisitor {
}
