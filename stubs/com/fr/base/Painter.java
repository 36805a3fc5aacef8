/* Stand-in for the platform's painter type: something that paints a cell's content. */
package com.fr.base;

public interface Painter {
}
