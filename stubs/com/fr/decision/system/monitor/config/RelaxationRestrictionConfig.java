/* Stand-in for the platform's relaxed restriction settings, for the reports under its relaxation paths. */
package com.fr.decision.system.monitor.config;

public class RelaxationRestrictionConfig extends TempRestrictionConfig {

    private static final RelaxationRestrictionConfig INSTANCE = new RelaxationRestrictionConfig();

    public static RelaxationRestrictionConfig getInstance() {
        return INSTANCE;
    }
}
