/* Stand-in for the platform's chart widget of a form. */
package com.fr.form.ui;

import com.fr.base.chart.BaseChartCollection;

public abstract class BaseChartEditor extends Widget {
    public abstract BaseChartCollection getChartCollection();
}
