/*
 * Counts calls and reports when the count passes a limit that is read once from the global
 * restriction config when the object is built.
 */
package com.fr.report.restriction;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;

import java.io.Serializable;

/**
 * counter+1 ，并判断是否超过资源限制，超过时重置计数
 */
public class CartesianCount implements Serializable {
    private static final long serialVersionUID = 7289444745495217356L;
    private int count = 0;
    private int cartesianArrayCount = TempRestrictionConfig.getInstance().getCartesianArrayCount();

    public boolean addOnce() {
        count ++;
        // Strictly greater: with a limit of 3, calls one to three return false and the fourth
        // returns true and resets the count to 0.
        if (count > cartesianArrayCount) {
            count = 0;
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        count = 0;
    }
}
