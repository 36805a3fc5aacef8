/* Stand-in for the platform's formula function HIERARCHY. */
package com.fr.function;

public class HIERARCHY {
}
