/* Stand-in for the platform's session of an opened form. */
package com.fr.web.core;

import com.fr.form.FormProvider;

public interface WidgetSessionIDInfor extends TemplateSessionIDInfo {

    FormProvider getForm();
}
