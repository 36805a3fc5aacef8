/* Stand-in for the platform's licence. */
package com.fr.regist;

public interface License {
    long signature();
}
