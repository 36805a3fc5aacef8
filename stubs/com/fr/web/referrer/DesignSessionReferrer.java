/* Stand-in for the platform's referrer of a web session opened from a remote designer; the detail is the designer's id. */
package com.fr.web.referrer;

import com.fr.stable.web.referrer.SessionReferrer;
import com.fr.stable.web.referrer.SessionReferrerBuilder;

public class DesignSessionReferrer implements SessionReferrer {

    public static final String TYPE = "design";

    private final String detail;

    public DesignSessionReferrer(String detail) {
        this.detail = detail;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    public static class Builder implements SessionReferrerBuilder {

        @Override
        public String getType() {
            return TYPE;
        }

        @Override
        public SessionReferrer build(String detail) {
            return new DesignSessionReferrer(detail);
        }
    }
}
