/* Stand-in for the platform's form: finds its widgets by name. */
package com.fr.form;

import com.fr.form.ui.Widget;

public interface FormProvider {
    Widget getWidgetByName(String name);
}
