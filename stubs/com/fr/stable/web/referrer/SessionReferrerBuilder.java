/* Stand-in for the platform's builder of one kind of session referrer. */
package com.fr.stable.web.referrer;

public interface SessionReferrerBuilder {

    String getType();

    SessionReferrer build(String detail);
}
