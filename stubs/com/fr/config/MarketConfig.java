/* Stand-in for the platform's market settings: the forum user name. */
package com.fr.config;

public class MarketConfig {

    private static final MarketConfig INSTANCE = new MarketConfig();

    private volatile String bbsUsername = "";

    public static MarketConfig getInstance() {
        return INSTANCE;
    }

    public String getBbsUsername() {
        return bbsUsername;
    }

    public void setBbsUsername(String bbsUsername) {
        this.bbsUsername = bbsUsername;
    }
}
