/* Stand-in for the report engine's tool that moves the cell references of a formula when rows or columns change. */
package com.fr.general.data;

public interface MOD_COLUMN_ROW {
    void mod_object(Object object);
}
