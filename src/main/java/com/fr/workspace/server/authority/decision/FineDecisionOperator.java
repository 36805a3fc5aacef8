/*
 * Implements DecisionOperator, which has no methods, with an empty body.
 */
package com.fr.workspace.server.authority.decision;

public class FineDecisionOperator implements DecisionOperator {
}
