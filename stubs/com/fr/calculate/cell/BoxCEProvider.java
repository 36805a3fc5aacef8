/* Stand-in for the report engine's provider of the cell elements in a box. */
package com.fr.calculate.cell;

public interface BoxCEProvider {
}
