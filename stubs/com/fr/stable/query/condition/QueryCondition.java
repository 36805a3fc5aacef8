/* Stand-in for the platform's query condition: accepts a bean when every restriction added to it does. */
package com.fr.stable.query.condition;

import com.fr.stable.query.restriction.Restriction;

import java.util.ArrayList;
import java.util.List;

public class QueryCondition {

    private final List<Restriction> restrictions = new ArrayList<Restriction>();

    public QueryCondition addRestriction(Restriction restriction) {
        restrictions.add(restriction);
        return this;
    }

    public boolean accept(Object bean) {
        for (Restriction restriction : restrictions) {
            if (!restriction.accept(bean)) {
                return false;
            }
        }
        return true;
    }
}
