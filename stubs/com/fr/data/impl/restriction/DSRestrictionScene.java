/* Stand-in for the platform's data-source restriction scenes. */
package com.fr.data.impl.restriction;

import com.fr.restriction.RestrictionScene;

public enum DSRestrictionScene implements RestrictionScene {
    ROW_COUNT, SQL_TIME
}
