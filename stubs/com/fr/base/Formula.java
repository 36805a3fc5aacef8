/* Stand-in for the platform's formula as a cell or chart keeps it. */
package com.fr.base;

public class Formula extends BaseFormula {
    public Formula(String content) {
        super(content);
    }
}
