/* Stand-in for the platform's hook run after sessions are closed. */
package com.fr.stable.fun;

public interface SessionCloseProcessor {
    void actionAfterSessionClose();
}
