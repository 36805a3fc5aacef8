/* Stand-in for the platform's aggregate function over the values of a group. */
package com.fr.data.util.function;

import com.fr.stable.FCloneable;

public interface DataFunction extends FCloneable {
    void reset();

    void addData(Object value);

    Object getResult();
}
