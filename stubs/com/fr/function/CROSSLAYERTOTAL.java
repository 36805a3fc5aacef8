/* Stand-in for the platform's formula function CROSSLAYERTOTAL. */
package com.fr.function;

public class CROSSLAYERTOTAL {
}
