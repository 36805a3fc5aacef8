/* Stand-in for the platform's formula function LAYERTOTAL. */
package com.fr.function;

public class LAYERTOTAL {
}
