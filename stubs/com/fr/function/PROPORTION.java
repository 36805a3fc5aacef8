/* Stand-in for the platform's formula function PROPORTION. */
package com.fr.function;

public class PROPORTION {
}
