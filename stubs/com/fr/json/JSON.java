/* Stand-in for the platform's JSON kinds that JSONFactory creates. */
package com.fr.json;

public enum JSON {
    OBJECT, ARRAY
}
