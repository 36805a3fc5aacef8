/* Stand-in for the platform's memory alarm hook: throws when memory is too short to go on, and holds back template requests under load. */
package com.fr.stable.fun;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface MemoryAlarmProcessor {
    void interruptIfConditionMet(Object... objects);

    /** True when it wrote the wait page and the request goes no further. */
    boolean doSessionCheck(HttpServletRequest req, HttpServletResponse response) throws Exception;
}
