/* Stand-in for the platform's restriction registry: one dealer per scene, called by check. */
package com.fr.restriction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Restrictions {

    private static final Map<RestrictionScene, RestrictionDealer<?>> DEALERS = new ConcurrentHashMap<RestrictionScene, RestrictionDealer<?>>();

    public static void register(RestrictionScene scene, RestrictionDealer<?> dealer) {
        DEALERS.put(scene, dealer);
    }

    public static void remove(RestrictionScene scene) {
        DEALERS.remove(scene);
    }

    /**
     * What the platform calls while it reads data or builds a report; nothing when no dealer is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T> void check(RestrictionScene scene, T value) {
        RestrictionDealer<T> dealer = (RestrictionDealer<T>) DEALERS.get(scene);
        if (dealer != null) {
            dealer.check(dealer.create(value));
        }
    }
}
