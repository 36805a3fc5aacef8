/* Stand-in for the platform's key under which modules add their database entity classes. */
package com.fr.decision.db;

import com.fr.module.MutableKey;

public class DecisionDBEntityKey {

    public static final MutableKey<Class> Key = new MutableKey<Class>("DecisionDBEntityKey");
}
