/* Stand-in for the platform's formula function MOM. */
package com.fr.function;

public class MOM {
}
