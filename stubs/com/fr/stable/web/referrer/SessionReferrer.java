/* Stand-in for the platform's session referrer: who opened a web session, and a detail about it. */
package com.fr.stable.web.referrer;

public interface SessionReferrer {

    String getDetail();
}
