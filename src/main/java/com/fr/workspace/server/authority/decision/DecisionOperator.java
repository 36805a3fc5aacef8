/*
 * An interface with no methods; FineDecisionOperator implements it.
 */
package com.fr.workspace.server.authority.decision;

public interface DecisionOperator {
}
