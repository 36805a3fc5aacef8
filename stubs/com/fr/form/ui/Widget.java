/* Stand-in for the platform's form widget. */
package com.fr.form.ui;

public abstract class Widget {
}
