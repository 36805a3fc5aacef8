/* Stand-in for the platform's restriction dealer: wraps a value in a dimension and checks it. */
package com.fr.restriction;

import com.fr.restriction.dimension.Dimension;

public interface RestrictionDealer<T> {

    void check(Dimension<T> dimension);

    Dimension<T> create(T value);
}
