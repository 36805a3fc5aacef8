/* Stand-in for the platform's formula function SORT. */
package com.fr.function;

public class SORT {
}
