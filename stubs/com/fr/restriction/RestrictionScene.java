/* Stand-in for the platform's restriction scene type: the key a dealer is registered under. */
package com.fr.restriction;

public interface RestrictionScene {
}
