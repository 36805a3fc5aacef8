/* Stand-in for the platform's formula function CIRCULAR. */
package com.fr.function;

public class CIRCULAR {
}
