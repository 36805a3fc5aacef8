/* Stand-in for the platform's widget placed in a parameter cell. */
package com.fr.form.ui;

public abstract class CellWidget extends Widget {
}
