package com.fr.report.stable.fun;

/**
 * What a SpecificOperator places its object units with.
 */
public interface Actor {
}
