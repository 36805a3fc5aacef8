/* Stand-in for the platform's public-clone contract. */
package com.fr.stable;

public interface FCloneable extends Cloneable {
    Object clone() throws CloneNotSupportedException;
}
